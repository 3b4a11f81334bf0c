/*
 * Shows a list of bazar records, each a HashMap of string fields, as RecyclerView rows and opens a
 * chart screen when a row is tapped. Each row inflates one layout that holds two alternative
 * halves, and the position's parity picks which half is shown. The chart type given at
 * construction decides, for every row, whether the panel or the jodi chart activity starts. The
 * tapped record's id and bazar are passed to it as intent extras.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.online.matkanow.activity.JodiChartBazar;
import com.online.matkanow.activity.PanelChartBazar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.matkanow.onlinematkaplay.R;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Raw list whose elements onBindViewHolder casts to HashMap, so each element must be a map
     * with String values under keys such as "id" and "bazar".
     */
    private ArrayList arraylist;
    Context context;
    /**
     * Compared with "panel" on each click; any other value opens the jodi chart instead.
     */
    String chartType;

    public ChartAdapter(Activity c, ArrayList arraylist, String chartType) {
        if (c != null) {
            this.mInflater = LayoutInflater.from(c);
            this.arraylist = arraylist;
            this.context = c;
            this.chartType=chartType;
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_charts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // id and bazar are final because the click listener created below captures them.
        final String id = (String) ((HashMap) this.arraylist.get(position)).get("id");
        final String bazar = (String) ((HashMap) this.arraylist.get(position)).get("bazar");
        String open_time = (String) ((HashMap) this.arraylist.get(position)).get("open_time");
        String close_time = (String) ((HashMap) this.arraylist.get(position)).get("close_time");
        String status = (String) ((HashMap) this.arraylist.get(position)).get("status");
        String created_date = (String) ((HashMap) this.arraylist.get(position)).get("created_date");

        // Even and odd rows use different halves of the row layout
        if ((position % 2) == 0) {
            // Both halves' visibility is set on every bind because a recycled holder may still
            // show the other half from its previous position; for example, position 3 gives 3 % 2
            // = 1, so the second half is shown and the first is hidden.
            holder.firstRow.setVisibility(View.VISIBLE);
            holder.secondRow.setVisibility(View.GONE);
            holder.bazarName1.setText(bazar);
            // Loads the bundled animated GIF into the image of whichever half is visible.
            Glide.with(context).asGif().load(R.raw.spades).into(holder.image1);
        } else {
            holder.secondRow.setVisibility(View.VISIBLE);
            holder.firstRow.setVisibility(View.GONE);
            holder.bazarName2.setText(bazar);
            Glide.with(context).asGif().load(R.raw.spades).into(holder.image2);
        }

        // The new listener replaces the one set at any earlier bind, so a recycled row opens the
        // chart for its current record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(chartType.equals("panel")){
                    intent = new Intent(context, PanelChartBazar.class);
                }else {
                    intent = new Intent(context, JodiChartBazar.class);
                }
                intent.putExtra("id", id);
                intent.putExtra("bazar", bazar);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Reformats a timestamp in the yyyy-MM-dd'T'HH:mm:ss pattern into day, abbreviated month and
     * year, dropping the time. It returns null when parsing fails, because str is only assigned
     * after a successful parse. Both formats use the default locale, so the month name follows the
     * device language.
     */
    public String parseDate(String input) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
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

    /**
     * Looks up the views for both halves once for each inflated row, so binding only switches
     * visibility and sets text and images.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView bazarName1,bazarName2;
        ImageView image1,image2;
        RelativeLayout firstRow,secondRow;

        ViewHolder(View itemView) {
            super(itemView);
            firstRow = itemView.findViewById(R.id.rl1);
            secondRow = itemView.findViewById(R.id.rl2);
            bazarName1 = itemView.findViewById(R.id.tv_bazar1);
            bazarName2 = itemView.findViewById(R.id.tv_bazar2);
            image1 = itemView.findViewById(R.id.img1);
            image2 = itemView.findViewById(R.id.img2);

        }
    }
}
