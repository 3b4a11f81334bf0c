package com.online.matkanow.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StarDoublePattiBetResponseHandler extends JsonHttpResponseHandler {

    final FragmentStarDoublePatti outerFragment;

    StarDoublePattiBetResponseHandler(FragmentStarDoublePatti fragment){
        outerFragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable t){
        outerFragment.loaderImage.setVisibility(View.GONE);
        outerFragment.placeBetButton.setVisibility(View.VISIBLE);
        Toast.makeText(outerFragment.activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        Log.e("TAG", "fail1 " + res);
        Log.e("TAG", "fail1 " + t);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response){
        Log.e("TAG", "suc2" + response);
        outerFragment.loaderImage.setVisibility(View.GONE);
        outerFragment.placeBetButton.setVisibility(View.VISIBLE);
        String status = response.optString("status");
        String msg = response.optString("message");
        Toast.makeText(outerFragment.activity, msg, Toast.LENGTH_SHORT).show();
        if (status.equals("1")) {
            outerFragment.preferences.save(outerFragment.activity, "wallet_balance", response.optString("point"));
            outerFragment.preferences.save(outerFragment.activity, "bonus_wallet_balance", response.optString("extra_point"));
            outerFragment.walletText.setText(outerFragment.preferences.getValue(outerFragment.activity, "wallet_balance"));
            outerFragment.bonusWalletText.setText(outerFragment.preferences.getValue(outerFragment.activity, "bonus_wallet_balance"));
            outerFragment.scrollView.scrollTo(0, 0);
            outerFragment.utility.hideKeypad(outerFragment.activity);
            new SweetAlertDialog(outerFragment.activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Game")
                    .setContentText("Bet placed successfully!")
                    .setConfirmClickListener(new BetConfirmListener(this))
                    .show();
        }
    }
}
