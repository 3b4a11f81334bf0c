/*
 * Handles choices in the fragment's date spinner by storing the parsed date in the fragment's
 * betDate field and showing a short toast.
 */
package com.online.matkanow.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DateSelectedListener implements AdapterView.OnItemSelectedListener {
	private FragmentTripplePatti fragment;
	
	DateSelectedListener(FragmentTripplePatti fragmentTripplePatti) {
		fragment=fragmentTripplePatti;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) parent.getItemAtPosition(position);
		// Position 0 leaves betDate unchanged and shows no toast.
		if (position > 0) {
			fragment.betDate = fragment.parseDate(fragment.dates[position]);
			Toast.makeText(fragment.activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
		}
		// Runs for every position, including 0.
		fragment.dateSpinner.clearFocus();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	
	}
}
