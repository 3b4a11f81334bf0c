/*
 * Supplies a FragmentHalfSangam's market names to a spinner. Position 0 and markets whose
 * open_active_status is "disabled" are shown grey and cannot be selected. Both checks read the
 * fragment's marketList at the same index as the name, so that list must be at least as long as
 * objects and line up with it.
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

class HalfSangamMarketSpinnerAdapter extends ArrayAdapter {

    private FragmentHalfSangam fragment;
    private String[] objects;

    /**
     * The fragment supplies both the context used for inflating and the market list read for each
     * row.
     */
    public HalfSangamMarketSpinnerAdapter(FragmentHalfSangam fragment, Context context, int resource, String []objects) {
        super(context, resource, objects);
        this.fragment = fragment;
        this.objects = objects;
    }

    /**
     * convertView is ignored: a fresh row is inflated on every call, for both the closed spinner
     * and its drop-down.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        View row = inflater.inflate(R.layout.row_spinner_tv, parent, false);
        TextView tv_spin = row.findViewById(R.id.tv_spin);
        tv_spin.setText(objects[position]);

        if (position == 0 || ((ModelMarket) fragment.marketList.get(position)).getOpen_active_status().equals("disabled")) { // Disabling first row and disabled markets.
            tv_spin.setTextColor(Color.GRAY);
            tv_spin.setEnabled(false);
        } else {
            tv_spin.setEnabled(true);
            tv_spin.setTextColor(Color.BLACK);
        }

        return row;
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
        // Repeats the colouring test, so the spinner refuses exactly the rows shown in grey.
        if (position == 0) {
            return false;
        } else {
            return !((ModelMarket) fragment.marketList.get(position)).getOpen_active_status().equals("disabled");
        }
    }
}
