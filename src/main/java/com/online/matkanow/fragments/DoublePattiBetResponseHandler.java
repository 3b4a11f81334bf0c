/*
 * Handles the server's reply to a double patti bet for FragmentDoublePatti, reading and writing
 * that fragment's fields directly. Both outcomes hide the loader and show the place-bet button
 * again. A failure shows a fixed toast; a reply shows the server's message. Only status "1" stores
 * the new point and extra_point balances, copies them into the wallet labels, and shows a success
 * dialog. Confirming that dialog clears the pager form and resets the bet totals.
 */
package com.online.matkanow.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import org.matkanow.onlinematkaplay.R;

class DoublePattiBetResponseHandler extends JsonHttpResponseHandler {
    /**
     * Package-visible and final, so the anonymous dialog listener below can reach the fragment
     * after this handler is done.
     */
    final FragmentDoublePatti fragment;

    DoublePattiBetResponseHandler(FragmentDoublePatti fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Sends the JSON-error case into the string case, so both failure paths restore the
        // button; a null body logs as "null".
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The button comes back on failure too, so the user can send the bet again.
        this.fragment.loaderView.setVisibility(View.GONE);
        this.fragment.placeBetButton.setVisibility(View.VISIBLE);
        Toast.makeText(this.fragment.activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        Log.e("TAG", "fail1 " + responseString);
        Log.e("TAG", "fail1 " + throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.e("TAG", "suc2" + response);
        this.fragment.loaderView.setVisibility(View.GONE);
        this.fragment.placeBetButton.setVisibility(View.VISIBLE);
        // optString gives "" for a missing key, so a reply without status falls to the
        // message-only path.
        String status = response.optString("status");
        String message = response.optString("message");
        Toast.makeText(this.fragment.activity, message, Toast.LENGTH_SHORT).show();
        if (status.equals("1")) {
            // The balances are saved first and then read back into the labels, so the labels match
            // what other screens will read from preferences.
            this.fragment.preference.save(this.fragment.activity, "wallet_balance", response.optString("point"));
            this.fragment.preference.save(this.fragment.activity, "bonus_wallet_balance", response.optString("extra_point"));
            this.fragment.walletText.setText(this.fragment.preference.getValue(this.fragment.activity, "wallet_balance"));
            this.fragment.bonusWalletText.setText(this.fragment.preference.getValue(this.fragment.activity, "bonus_wallet_balance"));
            // The screen scrolls to the top, where the wallet labels are, before the dialog
            // appears.
            this.fragment.scrollView.scrollTo(0, 0);
            this.fragment.utility.hideKeypad(this.fragment.activity);
            new SweetAlertDialog(this.fragment.activity, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Game").setContentText("Bet placed successfully!").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    // The form is cleared only when the user confirms the dialog, not when the
                    // reply arrives.
                    fragment.pagerAdapter.clearForm(fragment.rootView.findViewById(R.id.pager));
                    // Ten zeroed slots replace the old array, so the sum below is 0 and the label
                    // reads "Total Bet: 0".
                    fragment.pattiBets = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    int totBetAmt = 0;
                    for (int totBet : fragment.pattiBets) {
                        totBetAmt += totBet;
                    }
                    fragment.totalBetText.setText("Total Bet: " + totBetAmt);
                }
            }).show();
        }
    }
}
