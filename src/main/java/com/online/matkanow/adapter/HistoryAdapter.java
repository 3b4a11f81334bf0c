/*
 * Lists a user's bet history in a RecyclerView, one row per ModelHistory item. Each row fills five
 * TextViews with the game, bazar, digit and amount, each under its own label. The bet date passes
 * through parseDate, which rewrites the stored timestamp in a readable form. The constructor fills
 * the fields only when it gets a non-null Activity. onCreateViewHolder inflates each row, and
 * onBindViewHolder then copies one item's values into it.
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

import com.online.matkanow.model.ModelHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList arraylist;
    public int[] array_edt;
    private int total = 0;
    private Context context;

    public HistoryAdapter(Activity context, ArrayList arraylist) {
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
            this.arraylist = arraylist;
            array_edt = new int[this.arraylist.size()];
            for (int i = 0; i < this.arraylist.size(); i++)
                array_edt[i] = 0;

            this.context = context;

        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryAdapter.ViewHolder holder, final int position) {
        // Every field is shown with its label in front. Values come straight from the item's
        // getters, so items must be ModelHistory.
        holder.gameText.setText("Game : " + ((ModelHistory) arraylist.get(position)).getGame());
        holder.bazarText.setText("Bazar : " + ((ModelHistory) arraylist.get(position)).getBazar());
        holder.digitText.setText("Digit : " + ((ModelHistory) arraylist.get(position)).getDigit());
        holder.amountText.setText("Amount : " + ((ModelHistory) arraylist.get(position)).getAmount());
        // parseDate returns null when the stored value does not match its input pattern.
        holder.dateText.setText(parseDate(((ModelHistory) arraylist.get(position)).getBet_date()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameText, bazarText, digitText, amountText, dateText;

        ViewHolder(View itemView) {
            super(itemView);
            gameText = itemView.findViewById(R.id.tv_game);
            bazarText = itemView.findViewById(R.id.tv_bazar);
            digitText = itemView.findViewById(R.id.tv_digit);
            amountText = itemView.findViewById(R.id.tv_amount);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = this.mInflater.inflate(R.layout.row_history, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into day, short month name, year and 12-hour time
     * with an AM/PM marker. Locale.ENGLISH keeps the month names and the marker in English on any
     * device language. On a ParseException it prints the stack trace and returns null.
     */
    public String parseDate(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        // The output keeps two spaces between date and time, and no space before the marker, so a
        // time reads like "03:15PM".
        String outputPattern = "dd MMM, yyyy  hh:mma";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (str);
    }

}
