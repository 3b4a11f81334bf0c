/*
 * Shows game rows in a RecyclerView, where each row comes from a HashMap of String values in the
 * list given to the constructor. onCreateViewHolder inflates row_game, and the ViewHolder looks up
 * its two TextViews once. onBindViewHolder then fills those views from the map at the bound
 * position. The list is kept by reference and read on every call, so the item count and the row
 * text follow whatever it holds at that moment.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.matkanow.onlinematkaplay.R;

public class RateAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private ArrayList arraylist;
    private Context c;

    /**
     * The inflater, list and context are assigned only when the given activity is non-null.
     */
    public RateAdapter(Activity context, ArrayList array) {
        if (context != null) {
            mInflater = LayoutInflater.from(context);
            arraylist = array;
            c = context;
        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * RecyclerView calls this raw-typed override, and the cast holds because onCreateViewHolder
     * only ever creates this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder)holder, position);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mItemView = mInflater.inflate(R.layout.row_game, parent, false);
        return new ViewHolder(mItemView);
    }

    /**
     * The row map needs "game", "bet_amount" and "win_amount" as Strings, and the two amounts are
     * joined bet first. For example, bet "10" and win "95" display as "10 : 95".
     */
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String game=(String) ((HashMap) arraylist.get(position)).get("game");
        holder.gameText.setText(game);

        String amount=(String) ((HashMap) arraylist.get(position)).get("bet_amount")+" : "+(String) ((HashMap) arraylist.get(position)).get("win_amount");
        holder.gameAmountText.setText(amount);


    }

    /**
     * Reformats a "yyyy-MM-dd'T'HH:mm:ss" timestamp to day, short month name and year, dropping
     * the time. The month name follows the default locale, and a ParseException prints its trace
     * and yields null.
     */
    public String parseDate(String time) {

        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd MMM, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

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

    /**
     * Caches the tv_game and tv_game_amount views of one inflated row so that binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView gameText, gameAmountText;


        ViewHolder(View itemView) {
            super(itemView);
            gameText = itemView.findViewById(R.id.tv_game);
            gameAmountText = itemView.findViewById(R.id.tv_game_amount);
        }
    }
}
