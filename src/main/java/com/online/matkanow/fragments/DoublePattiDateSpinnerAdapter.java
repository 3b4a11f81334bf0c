/*
 * Spinner adapter for FragmentDoublePatti's dates, where entry 0 is a hint. getView and
 * getDropDownView both build rows through getCustomView, which greys out position 0. isEnabled
 * keeps position 0 from being picked, so the hint can show as the selection but never be chosen.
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

class DoublePattiDateSpinnerAdapter extends ArrayAdapter{
        private FragmentDoublePatti fragment;
        private String[] objects;

        public DoublePattiDateSpinnerAdapter(FragmentDoublePatti fragment, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
        this.objects = objects;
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

        private View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        // A new row is inflated on every call instead of reusing convertView, so a row never
        // carries over another position's colour or enabled state.
        View row = inflater.inflate(R.layout.row_spinner_tv, parent, false);
        TextView textView = row.findViewById(R.id.tv_spin);
        // objects is the same array handed to ArrayAdapter, so positions match getCount.
        textView.setText(objects[position]);

        // The colour and enabled state follow the same position-0 rule as isEnabled, so the hint
        // looks unselectable.
        if (position == 0) {
        textView.setTextColor(Color.GRAY);
        textView.setEnabled(false);
        } else {
        textView.setEnabled(true);
        textView.setTextColor(Color.BLACK);
        }
        return row;
        }

    @Override
    public boolean isEnabled(int position) {
        // The list checks this before accepting a tap on a drop-down row; for example, with dates
        // [hint, d1, d2], only positions 1 and 2 can be selected.
        return position != 0;
    }
}
