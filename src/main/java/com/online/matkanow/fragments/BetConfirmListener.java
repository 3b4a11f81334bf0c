/*
 * Handles the confirm button of a bet result dialog by closing the dialog and resetting the
 * fragment's bet form, reaching the fragment through the response handler it was built with.
 */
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
        // Clears the entries on the pager's tabs before the per-tab totals are zeroed, so the form
        // and the totals stay in step.
        handler.fragment.tabAdapter.clearForm(handler.fragment.rootView.findViewById(R.id.pager));
        handler.fragment.pattiValues = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int total = 0;
        // Sums the freshly zeroed array, so the label always reads Total Bet: 0.
        for (int i = 0; i < handler.fragment.pattiValues.length; i++)
            total += handler.fragment.pattiValues[i];

        handler.fragment.totalBetText.setText("Total Bet: " + total);
    }
}
