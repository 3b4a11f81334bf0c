/*
 * Supplies a FragmentTripplePatti's market names to a spinner. The placeholder at position 0 and
 * markets marked "disabled" are shown grey and cannot be selected. Each row reads
 * fragment.marketList at the same index as its name, so that list must line up with objects.
 */
package com.online.matkanow.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.online.matkanow.model.ModelMarket;

import org.matkanow.onlinematkaplay.R;

class TripplePattiMarketSpinnerAdapter extends ArrayAdapter {
	private String[] objects;
	private FragmentTripplePatti fragment;
	
	
	public TripplePattiMarketSpinnerAdapter(FragmentTripplePatti fragmentTripplePatti, Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.objects = objects;
		fragment = fragmentTripplePatti;
	}
	
	
	@Override
	public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}
	
	
	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Returns false for position 0 and for disabled markets, matching the grey rows that
		// getCustomView builds.
		if (position == 0) {
			return false;
		} else {
			return !((ModelMarket) fragment.marketList.get(position)).getOpen_active_status().equals("disabled");
		}
	}
	
	
	/**
	 * Inflates a new row on every call from the fragment's activity; convertView is never used.
	 */
	private View getCustomView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(fragment.activity);
		View mySpinner = inflater.inflate(R.layout.row_spinner_tv, parent, false);
		TextView label = mySpinner.findViewById(R.id.tv_spin);
		label.setText(objects[position]);
		// Position 0 is tested first, so the first entry of marketList is never cast or read.
		if (position == 0 || ((ModelMarket) fragment.marketList.get(position)).getOpen_active_status().equals("disabled")) {
			label.setTextColor(Color.GRAY);
			label.setEnabled(false);
		} else {
			label.setEnabled(true);
			label.setTextColor(Color.BLACK);
		}
		return mySpinner;
	}
}
