/*
 * Reuses SingleAdapter's rows and binding for tripple pattis and only changes how the number is
 * printed.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.online.matkanow.model.ModelSingle;

import java.util.ArrayList;

/**
 * SingleAdapter's rows for the tripple pattis, each number shown with its three digits.
 */
public class TrippleAdapter extends SingleAdapter {

    public TrippleAdapter(Activity context, ArrayList array, TextView totalView) {
        super(context, array, totalView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This runs after super's bind, so its text is the one left on numberText; %03d pads to
        // three digits, so 7 shows as "007" and 123 as "123".
        holder.numberText.setText(String.format("%03d", ((ModelSingle) arraylist.get(position)).getNumbers()));
    }
}
