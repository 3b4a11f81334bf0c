package com.online.matkanow.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.matkanow.onlinematkaplay.R;

class BetConfirmListener implements SweetAlertDialog.OnSweetClickListener{

    private StarDoublePattiBetResponseHandler handler;

    BetConfirmListener(StarDoublePattiBetResponseHandler handler){
        this.handler = handler;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog){
        sDialog.dismissWithAnimation();
        handler.outerFragment.tabAdapter.clearForm(handler.outerFragment.rootView.findViewById(R.id.pager));
        handler.outerFragment.pattiValues = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int total = 0;
        for (int i = 0; i < handler.outerFragment.pattiValues.length; i++)
            total += handler.outerFragment.pattiValues[i];

        handler.outerFragment.totalBetText.setText("Total Bet: " + total);
    }
}
