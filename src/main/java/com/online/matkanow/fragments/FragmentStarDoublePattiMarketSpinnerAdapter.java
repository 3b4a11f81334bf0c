/*
 * Spinner adapter that shows each string of the given array in a row_spinner_tv row. The closed
 * spinner and its dropdown use the same row, and the first entry cannot be selected.
 */
package com.online.matkanow.fragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.matkanow.onlinematkaplay.R;

class FragmentStarDoublePattiMarketSpinnerAdapter extends ArrayAdapter {
    private FragmentStarDoublePatti fragment;
    private String[] objects;

    public FragmentStarDoublePattiMarketSpinnerAdapter(FragmentStarDoublePatti fragment, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.fragment = fragment;
        this.objects = objects;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no row is reused. The
     * fragment's activity field is the inflation context, so it must be set before the spinner
     * draws.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {

        // Inflate row_spinner_tv for each row
        View row = LayoutInflater.from(fragment.activity).inflate(R.layout.row_spinner_tv, parent, false);
        TextView tv_spin = row.findViewById(R.id.tv_spin);
        tv_spin.setText(objects[position]);

        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is disabled, so it cannot be picked from the dropdown, though the Spinner can
        // still show it as its starting selection.
        if (position == 0)
            return false;
        else
            return true;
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
}
