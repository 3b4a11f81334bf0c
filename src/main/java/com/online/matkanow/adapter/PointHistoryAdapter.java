/*
 * Shows a list of ModelPointHistory entries in a RecyclerView, one row per entry. The constructor
 * keeps the given list and an inflater. onCreateViewHolder inflates row_point_history, and the
 * ViewHolder looks up its four text views once per row view. onBindViewHolder then fills those
 * views with action, note, point and a reformatted created date. The adapter keeps the list
 * reference it was given, so row count follows that list's current size.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.matkanow.model.ModelPointHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

public class PointHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to ModelPointHistory when bound.
     */
    private ArrayList arraylist;
    private Context context;

    /**
     * One zero per entry, sized at construction; later changes to the list do not resize it.
     */
    public int[] array_edt;
    private int total = 0;

    private LayoutInflater mInflater;


    /**
     * With a null context no field is assigned, so the list and inflater stay null.
     */
    public PointHistoryAdapter(Activity context, ArrayList arraylist) {
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
            this.arraylist = arraylist;

            array_edt = new int[this.arraylist.size()];
            for (int i = 0; i < this.arraylist.size(); i++) {
                array_edt[i] = 0;
            }

            this.context = context;

        }
    }



    /**
     * Total number of rows
     */
    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        onBindViewHolder((PointHistoryAdapter.ViewHolder) holder, position);

    }

    public void onBindViewHolder(@NonNull final PointHistoryAdapter.ViewHolder holder, int position) {

        holder.tvAction.setText("Action : "+((ModelPointHistory) arraylist.get(position)).getAction());
        holder.tvNote.setText("Note : "+((ModelPointHistory) arraylist.get(position)).getNote());
        holder.tvAmount.setText("Amount : "+((ModelPointHistory) arraylist.get(position)).getPoint());
        // The raw created date is shown only after parseDate reformats it.
        holder.tvDate.setText(parseDate(((ModelPointHistory) arraylist.get(position)).getCreated_date()));


    }

    @NonNull
    @Override
    public PointHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent gives the row its layout params, while false leaves attaching it to
        // RecyclerView.
        View view = mInflater.inflate(R.layout.row_point_history, viewGroup, false);
        return new PointHistoryAdapter.ViewHolder(view);

    }

    /**
     * Stores and recycles views as they are scrolled off screen
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

         TextView tvAction,tvNote,tvAmount,tvDate;

        ViewHolder(View itemView) {
            super(itemView);



            tvAction = itemView.findViewById(R.id.tv_action);
            tvNote = itemView.findViewById(R.id.tv_note);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDate = itemView.findViewById(R.id.tv_date);



        }


    }


    /**
     * Turns "yyyy-MM-dd HH:mm:ss" text into day, short English month, year and 12-hour time with
     * AM/PM; returns null if the input does not match.
     */
    public String parseDate(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM, yyyy  hh:mma";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern,Locale.ENGLISH);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
