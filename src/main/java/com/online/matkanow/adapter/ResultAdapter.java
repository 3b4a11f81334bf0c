/*
 * Lists results per "bazar" in a RecyclerView, one row per HashMap of Strings. Binding shows the
 * name and converts open_time and close_time from 24-hour to 12-hour text through parseDate. It
 * then builds a two-part result string in which each half is revealed only when its open_stat or
 * close_stat flag is "1", and an asterisk stands in for it otherwise. The list is kept by
 * reference and read on each bind.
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

public class ResultAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private ArrayList arraylist;
    private Context c;

    /**
     * Fields are assigned only when a non-null activity is passed, and the inflater is taken from
     * that activity.
     */
    public ResultAdapter(Activity context, ArrayList array) {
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
     * The cast holds because onCreateViewHolder only creates this adapter's ViewHolder, and the
     * call is then forwarded to the typed overload.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder)holder, position);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mItemView = mInflater.inflate(R.layout.row_result, parent, false);
        return new ViewHolder(mItemView);
    }

    /**
     * Reads all values from the map at this position. open_stat and close_stat must be non-null,
     * since equals is called on them.
     */
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String id =(String) ((HashMap) arraylist.get(position)).get("id");
        String bazar=(String) ((HashMap) arraylist.get(position)).get("bazar");
        String openTime=(String) ((HashMap) arraylist.get(position)).get("open_time");
        openTime=parseDate(openTime);
        String closeTime=(String) ((HashMap) arraylist.get(position)).get("close_time");
        closeTime=parseDate(closeTime);
        String status=(String) ((HashMap) arraylist.get(position)).get("status");
        String createdAt=(String) ((HashMap) arraylist.get(position)).get("created_date");


        String closeDigit, resultDigit;
        holder.openTimeText.setText(openTime);
        holder.gameText.setText(bazar);
        holder.closeTimeText.setText(closeTime);

        // The result is built open half first, then close half. For example, open_stat "1" with
        // open_result "5" and close_stat "0" gives "5*", and with neither flag set it gives "**".
        String result="";
        String open_stat=(String) ((HashMap) arraylist.get(position)).get("open_stat");

        String openDigit1=(String) ((HashMap) arraylist.get(position)).get("open_digit");
        // When open is declared, the open digits view shows open_digit and the result starts with
        // open_result. Otherwise that view shows "***" and the result gets a single "*".
        if(open_stat.equals("1")){

            resultDigit=(String) ((HashMap) arraylist.get(position)).get("open_result");
            result=resultDigit;
            holder.openDigitText.setText(openDigit1);
        }else{
            result=result+"*";
            holder.openDigitText.setText("***");
        }

        String close_stat=(String) ((HashMap) arraylist.get(position)).get("close_stat");

        String closeDigit1=(String) ((HashMap) arraylist.get(position)).get("close_digit");
        // Mirrors the open branch: close_result is appended and close_digit is shown only when
        // close_stat is "1".
        if(close_stat.equals("1")){

            closeDigit=(String) ((HashMap) arraylist.get(position)).get("close_result");
            result=result+closeDigit;
            holder.closeDigitText.setText(closeDigit1);


        }else{
            holder.closeDigitText.setText("***");
            result=result+"*";
        }
        holder.resultText.setText(result);

    }

    /**
     * Turns 24-hour "HH:mm:ss" into 12-hour "hh:mm a", so "15:30:00" becomes "03:30 PM" with the
     * AM/PM marker taken from the default locale. A ParseException prints its trace and returns
     * null, which leaves the bound TextView showing no text.
     */
    public String parseDate(String time) {

        String inputPattern = "HH:mm:ss";
        String outputPattern = "hh:mm a";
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
     * The view ids do not follow the field names one to one. The open digits go to
     * tv_open_time_value, the combined result to tv_game_value and the close digits to
     * tv_close_time_value.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView gameText,openTimeText,closeTimeText, openDigitText,resultText, closeDigitText;


        ViewHolder(View itemView) {
            super(itemView);
            openTimeText = itemView.findViewById(R.id.tv_open_time);
            gameText=itemView.findViewById(R.id.tv_game);
            closeTimeText=itemView.findViewById(R.id.tv_close_time);
            openDigitText=itemView.findViewById(R.id.tv_open_time_value);
            resultText=itemView.findViewById(R.id.tv_game_value);
            closeDigitText=itemView.findViewById(R.id.tv_close_time_value);
        }
    }
}
