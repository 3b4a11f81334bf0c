/*
 * Handles the server's reply to a tripple patti bet for FragmentTripplePatti, using that
 * fragment's fields directly. Both outcomes hide the loading image and show the bet button again.
 * A failure shows a fixed toast; a reply shows the server's message. Only on status "1" does it
 * save the new point and extra_point balances, show them, clear the recycler form right away,
 * scroll up, hide the keypad and open a success dialog. The dialog's confirm tap goes to
 * ConfirmClickListener, which is given this handler.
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

class TripplePattiBetResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Private, unlike the fragment field in the other bet handlers.
	 */
	private FragmentTripplePatti fragment;
	
	TripplePattiBetResponseHandler(FragmentTripplePatti fragmentTripplePatti) {
		fragment=fragmentTripplePatti;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// The JSON-error case is routed into the string case, so one method restores the UI for
		// both; a null body logs as "null".
		onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Restoring the bet button lets the user send the bet again after a failure.
		fragment.loadingImage.setVisibility(View.GONE);
		fragment.betButton.setVisibility(View.VISIBLE);
		Toast.makeText(fragment.activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
		Log.e("TAG", "fail1 " + responseString);
		Log.e("TAG", "fail1 " + throwable);
	}
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.e("TAG", "suc2" + response);
		fragment.loadingImage.setVisibility(View.GONE);
		fragment.betButton.setVisibility(View.VISIBLE);
		String status = response.optString("status");
		String message = response.optString("message");
		Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
		// A missing status is read as "", so only an explicit "1" changes balances or the form.
		if (status.equals("1")) {
			fragment.preference.save(fragment.activity, "wallet_balance", response.optString("point"));
			fragment.preference.save(fragment.activity, "bonus_wallet_balance", response.optString("extra_point"));
			// The labels are filled from the just-saved preferences, so they match what is stored.
			fragment.walletText.setText(fragment.preference.getValue(fragment.activity, "wallet_balance"));
			fragment.bonusWalletText.setText(fragment.preference.getValue(fragment.activity, "bonus_wallet_balance"));
			// Here the form is cleared as soon as the reply arrives, before the dialog is shown,
			// instead of on confirm.
			fragment.adapter.clearForm(fragment.rootView.findViewById(R.id.recyclerview));
			fragment.scrollView.scrollTo(0, 0);
			fragment.utility.hideKeypad(fragment.activity);
			// The dialog is built first and configured after; the confirm tap goes to
			// ConfirmClickListener.
			SweetAlertDialog alertDialog = new SweetAlertDialog(fragment.activity, SweetAlertDialog.SUCCESS_TYPE);
			alertDialog.setTitleText("Game")
					.setContentText("Bet placed successfully!")
					.setConfirmClickListener(new ConfirmClickListener(TripplePattiBetResponseHandler.this)).show();
		}
	}
}
