/*
 * Records the chosen market whenever the market spinner's selection changes. Spinner positions
 * index marketList directly, so the row's id and its open or close flag become the fragment's
 * bazarId and betType. Position 0, the placeholder, clears both to empty and shows no toast.
 */
package com.online.matkanow.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.online.matkanow.model.ModelMarket;

class MarketSelectedListener implements AdapterView.OnItemSelectedListener {
	private FragmentTripplePatti fragment;
	
	MarketSelectedListener(FragmentTripplePatti fragmentTripplePatti) {
		fragment=fragmentTripplePatti;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) parent.getItemAtPosition(position);
		fragment.bazarId = ((ModelMarket) fragment.marketList.get(position)).getId();
		fragment.betType = ((ModelMarket) fragment.marketList.get(position)).getOpen_close();
		if (position > 0) {
			Toast.makeText(fragment.activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
		}
		fragment.marketSpinner.clearFocus();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	
	}
}
