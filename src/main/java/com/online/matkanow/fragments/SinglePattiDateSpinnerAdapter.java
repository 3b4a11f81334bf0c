/*
 * Spinner adapter for FragmentSinglePatti's dates, with a hint at position 0. Both the closed
 * spinner view and the drop-down rows come from getCustomView. That method greys out and disables
 * the hint text, while isEnabled stops the hint from being selected in the drop-down. Every other
 * date is shown in black and can be picked.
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

import org.matkanow.onlinematkaplay.R;

class SinglePattiDateSpinnerAdapter extends ArrayAdapter {
    private FragmentSinglePatti fragment;
    /**
     * Labels are read from this array by position; it is the same array passed to ArrayAdapter, so
     * their counts agree.
     */
    private String[] objects;

    public SinglePattiDateSpinnerAdapter(FragmentSinglePatti fragment, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.fragment = fragment;
        this.objects = objects;
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        // A fresh row per call; convertView is not reused, so each row's colour is set from
        // scratch.
        View mySpinner = inflater.inflate(R.layout.row_spinner_tv, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.tv_spin);
        main_text.setText(objects[position]);
        // Only the first entry is treated as a hint, whatever its text.
        if (position == 0) {
            // Set the hint text color gray
            main_text.setTextColor(Color.GRAY);
            main_text.setEnabled(false);
        } else {
            main_text.setEnabled(true);
            main_text.setTextColor(Color.BLACK);

        }
        return mySpinner;
    }

    @Override
    public boolean isEnabled(int position) {
        // The drop-down asks this before accepting a tap; for example, [hint, today, tomorrow]
        // lets positions 1 and 2 through and rejects 0.
        if (position == 0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                @NonNull ViewGroup parent) {
        // The same builder serves both the drop-down list and the closed spinner, so the chosen
        // item looks like its row.
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
