/*
 * Renders result-chart rows in a RecyclerView from a list of HashMaps, one row_pchart_bazar row
 * per map. onBindViewHolder shows the "open_digit", "result" and "close_digit" strings unchanged
 * and passes "special_date" through parseDate first. The ViewHolder looks up its four TextViews
 * once, so binding only sets text. If the Activity given to the constructor is null, the list and
 * inflater stay unset.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.matkanow.onlinematkaplay.R;

public class ChartPBazarAdapter extends RecyclerView.Adapter<ChartPBazarAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList arraylist;
    private Context c;

    public ChartPBazarAdapter(Activity c, ArrayList arraylist) {
        if (c != null) {
            this.mInflater = LayoutInflater.from(c);
            this.arraylist = arraylist;
            this.c = c;
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_pchart_bazar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each key is read from the same map at this position, and a value that is not a String
        // throws ClassCastException on the cast.
        String openDigit = (String) ((HashMap) this.arraylist.get(position)).get("open_digit");
        String closeDigit = (String) ((HashMap) this.arraylist.get(position)).get("close_digit");
        String result = (String) ((HashMap) this.arraylist.get(position)).get("result");
        // A date such as "yyyy-MM-dd" becomes "dd MMM, yyyy". If it cannot be parsed, the date
        // cell receives null.
        String date = parseDate((String) ((HashMap) this.arraylist.get(position)).get("special_date"));

        holder.dateText.setText(date);
        holder.openDigitText.setText(openDigit);
        holder.resultText.setText(result);
        holder.closeDigitText.setText(closeDigit);
    }

    /**
     * DateFormat.parse reads from the start of the text and need not consume all of it, so a value
     * with a time after the date still parses. A null input throws NullPointerException, which the
     * ParseException handler does not catch.
     */
    public String parseDate(String input) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd MMM, yyyy";

        java.text.SimpleDateFormat inputFormat = new java.text.SimpleDateFormat(inputPattern);

        java.text.SimpleDateFormat outputFormat = new java.text.SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(input);
            str = outputFormat.format(date);
        } catch (

                ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, openDigitText, resultText, closeDigitText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            // The ids tv_mon, tv_tue and tv_wed receive the open digit, the result and the close
            // digit, in that order.
            openDigitText = itemView.findViewById(R.id.tv_mon);
            resultText = itemView.findViewById(R.id.tv_tue);
            closeDigitText = itemView.findViewById(R.id.tv_wed);

        }
    }
}
