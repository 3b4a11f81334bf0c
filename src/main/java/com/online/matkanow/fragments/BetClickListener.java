/*
 * Checks the bet form before submission in a fixed order: market, then type, then date, with a
 * toast for the first one still empty. Only when all three are set is the keyboard hidden and
 * placed_bet called.
 */
package com.online.matkanow.fragments;

import android.view.View;
import android.widget.Toast;

class BetClickListener implements View.OnClickListener {
	private FragmentTripplePatti fragment;
	
	BetClickListener(FragmentTripplePatti fragmentTripplePatti) {
		fragment=fragmentTripplePatti;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.bazarId.isEmpty()) {
			Toast.makeText(fragment.activity, "Select Market", Toast.LENGTH_SHORT).show();
		} else if (fragment.betType.isEmpty()) {
			Toast.makeText(fragment.activity, "Select Type", Toast.LENGTH_SHORT).show();
		} else if (fragment.betDate.isEmpty()) {
			Toast.makeText(fragment.activity, "Select Date", Toast.LENGTH_SHORT).show();
		} else {
			fragment.utility.hideKeypad(fragment.activity);
			fragment.placed_bet();
		}
	}
}
