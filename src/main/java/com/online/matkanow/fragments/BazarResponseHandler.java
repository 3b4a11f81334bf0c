/*
 * Turns the market-list response for the triple patti screen into entries for its market spinner.
 * The fragment's getBazar starts the request with this handler. On success, each market in
 * bazar_list becomes an open row and a close row, appended to marketList after its placeholder,
 * and populateMarket then rebuilds the spinner. Both outcomes hide the loading image; a failure
 * only shows a toast and logs.
 */
package com.online.matkanow.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.online.matkanow.model.ModelMarket;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BazarResponseHandler extends JsonHttpResponseHandler {
	private FragmentTripplePatti fragment;
	
	BazarResponseHandler(FragmentTripplePatti fragmentTripplePatti) {
		fragment=fragmentTripplePatti;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Sends the JSON failure into the string overload so both failure kinds share one path; a
		// null error body becomes the text null.
		onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		fragment.loadingImage.setVisibility(View.GONE);
		Toast.makeText(fragment.activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
		Log.e("TAG", "fail1 " + responseString);
		Log.e("TAG", "fail1 " + throwable);
	}
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.e("TAG", "suc2" + response);
		fragment.loadingImage.setVisibility(View.GONE);
		// optString gives an empty string for a missing key, so a reply without status fails the
		// check below and adds nothing.
		String status = response.optString("status");
		String message = response.optString("message");
		JSONArray market = response.optJSONArray("bazar_list");
		if (status.equals("1")) {
			// Each market adds two rows, so n markets give 2n + 1 entries with the placeholder; a
			// JSONException skips only that element.
			for (int i = 0; i < market.length(); i++) {
				try {
					JSONObject jsonObject = market.getJSONObject(i);
					ModelMarket model = new ModelMarket();
					model.setId(jsonObject.optString("id"));
					// parseTime turns 24-hour text into 12-hour text, so 14:30:00 gives a label
					// like Name Open 02:30 PM.
					model.setBazar(jsonObject.optString("bazar") + " Open " + fragment.parseTime(jsonObject.optString("open_time")));
					model.setOpen_close("open");
					model.setActive(jsonObject.optString("open_active_status"));
					model.setStatus(jsonObject.optString("status"));
					model.setCreated_date(jsonObject.optString("created_date"));
					model.setOpen_active_status(jsonObject.optString("open_active_status"));
					fragment.marketList.add(model);
					ModelMarket model1 = new ModelMarket();
					model1.setId(jsonObject.optString("id"));
					model1.setBazar(jsonObject.optString("bazar") + " Close " + fragment.parseTime(jsonObject.optString("close_time")));
					model1.setOpen_close("close");
					model1.setActive(jsonObject.optString("close_active_status"));
					model1.setStatus(jsonObject.optString("status"));
					model1.setCreated_date(jsonObject.optString("created_date"));
					model1.setOpen_active_status(jsonObject.optString("close_active_status"));
					fragment.marketList.add(model1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			fragment.populateMarket();
		}
	}
}
