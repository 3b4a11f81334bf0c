/*
 * Handles the server's reply to a star double patti bet for FragmentStarDoublePatti, using that
 * fragment's fields directly. Either outcome hides the loader and brings back the place-bet
 * button. A failure shows a fixed toast; any reply shows the server's message. Only status "1"
 * saves the new point and extra_point balances, puts them in the wallet labels, scrolls up, hides
 * the keypad and shows a success dialog. The dialog's confirm tap is handled by
 * BetConfirmListener, which is given this handler.
 */
package com.online.matkanow.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StarDoublePattiBetResponseHandler extends JsonHttpResponseHandler {

    /**
     * Package-visible and final, so the listener holding this handler can reach the fragment.
     */
    final FragmentStarDoublePatti fragment;

    StarDoublePattiBetResponseHandler(FragmentStarDoublePatti fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Sends the JSON-error case down the string path, so both failures restore the button; a
        // null body logs as "null".
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable t){
        // The button is shown again so the bet can be resent after a failure.
        fragment.loaderImage.setVisibility(View.GONE);
        fragment.placeBetButton.setVisibility(View.VISIBLE);
        Toast.makeText(fragment.activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        Log.e("TAG", "fail1 " + res);
        Log.e("TAG", "fail1 " + t);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response){
        Log.e("TAG", "suc2" + response);
        fragment.loaderImage.setVisibility(View.GONE);
        fragment.placeBetButton.setVisibility(View.VISIBLE);
        String status = response.optString("status");
        String msg = response.optString("message");
        Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show();
        // optString returns "" for a missing status, so only an explicit "1" updates the balances.
        if (status.equals("1")) {
            fragment.preferences.save(fragment.activity, "wallet_balance", response.optString("point"));
            fragment.preferences.save(fragment.activity, "bonus_wallet_balance", response.optString("extra_point"));
            // The labels are read back from preferences right after saving, so they match the
            // stored values.
            fragment.walletText.setText(fragment.preferences.getValue(fragment.activity, "wallet_balance"));
            fragment.bonusWalletText.setText(fragment.preferences.getValue(fragment.activity, "bonus_wallet_balance"));
            fragment.scrollView.scrollTo(0, 0);
            fragment.utility.hideKeypad(fragment.activity);
            // Form clearing is not done here; the entered bets stay until the confirm listener
            // runs.
            new SweetAlertDialog(fragment.activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Game")
                    .setContentText("Bet placed successfully!")
                    .setConfirmClickListener(new BetConfirmListener(this))
                    .show();
        }
    }
}
