/*
 * Spinner adapter for FragmentStarSinglePatti's dates, where position 0 is a hint. getView and
 * getDropDownView both build their rows with getCustomView. isEnabled rejects position 0, so the
 * hint can show as the current choice but cannot be picked from the drop-down.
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

class StarSinglePattiDateSpinnerAdapter extends ArrayAdapter {
    private FragmentStarSinglePatti fragment;
    /**
     * The same array passed to ArrayAdapter, so its positions match what the spinner asks for.
     */
    private String[] objects;

    public StarSinglePattiDateSpinnerAdapter(FragmentStarSinglePatti fragment, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
        this.objects = objects;
    }

    @Override
    public boolean isEnabled(int position) {
        // With dates [hint, d1, d2], taps on positions 1 and 2 are accepted and a tap on 0 is
        // ignored.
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
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A new row is inflated on each call, without reusing convertView.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        View view = inflater.inflate(R.layout.row_spinner_tv, parent, false);
        TextView itemTextView = view.findViewById(R.id.tv_spin);
        // No colour or enabled state is set here, so the hint row keeps the layout's text style;
        // only isEnabled sets position 0 apart.
        itemTextView.setText(objects[position]);

        return view;
    }
}
