/*
 * Lists a FragmentStarDoublePatti's dates in a spinner, one row_spinner_tv row per string; the
 * first entry is shown but cannot be selected.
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

class StarDoublePattiDateSpinnerAdapter extends ArrayAdapter {

    private String[] objects;
    private FragmentStarDoublePatti fragment;

    public StarDoublePattiDateSpinnerAdapter(FragmentStarDoublePatti fragment, Context context, int textViewResourceId, String[] objects){
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
        this.objects = objects;
    }

    /**
     * Inflates from the fragment's activity rather than the adapter's context and never reuses
     * convertView, so each call builds a new row.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent){
        View view = LayoutInflater.from(fragment.activity).inflate(R.layout.row_spinner_tv, parent, false);
        TextView mTextView = view.findViewById(R.id.tv_spin);
        // The label comes from the array passed to super, so positions match the adapter's own
        // items.
        mTextView.setText(objects[position]);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent){
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent){
        return getCustomView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position){
        // Only position 0 is refused; unlike the market spinners, no entry is checked for a
        // disabled status.
        return position != 0;
    }
}
