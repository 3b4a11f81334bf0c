/*
 * Shows timed slots in a RecyclerView, one per HashMap of Strings, with each slot's time turned
 * into 12-hour text. Each row shows either "digit - result" or a "To be declared..." placeholder.
 * Rows whose "show" flag is "1" get a play button. Tapping it packs that row's bazar, bazar_id and
 * formatted time into a Bundle and replaces the content of R.id.framelayout with
 * FragmentStarChooseGame on the back stack, so Back returns to this list. The click path casts the
 * stored context to AppCompatActivity, so the adapter must be created from such an activity.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.fragments.FragmentStarChooseGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.matkanow.onlinematkaplay.R;

public class StarlineAdapter extends RecyclerView.Adapter {

     ArrayList arraylist;
     Context c;
    private LayoutInflater mInflater;
    private GlobalClass global;

    /**
     * Runs only for a non-null activity. The application context is cast to GlobalClass, so the
     * app's Application class must be GlobalClass or construction throws ClassCastException.
     */
    public StarlineAdapter(Activity context, ArrayList array) {
        if (context != null) {
            mInflater = LayoutInflater.from(context);
            arraylist = array;
            c = context;
            global = (GlobalClass) c.getApplicationContext();

        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder)holder, position);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mItemView = mInflater.inflate(R.layout.row_starline, parent, false);
        return new ViewHolder(mItemView);
    }

    /**
     * The text starts as digit and result joined by " - ", so "123" and "6" give "123 - 6", before
     * the flags below may replace it.
     */
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        String digit=(String) ((HashMap) arraylist.get(position)).get("service_digit");
        String result=(String) ((HashMap) arraylist.get(position)).get("service_result");
        String d=digit+" - "+result;

        String show= (String) ((HashMap) arraylist.get(position)).get("show");
        String show_result= (String) ((HashMap) arraylist.get(position)).get("show_result");

        // matches("1") is a regex that accepts only the exact string "1", so it behaves like
        // equals here. Both show and show_result must be non-null.
        if(show.matches("1") || show_result.equals("0")){
            d= "To be declared...";
        }

        // Visibility is set in both branches because a recycled holder would otherwise keep the
        // play button state of the row it showed before.
        if(show.equals("1")){
            d= "To be declared...";
            holder.playImage.setVisibility(View.VISIBLE);
        }else{
            holder.playImage.setVisibility(View.GONE);
        }

        holder.resultText.setText(d);

        // The time is formatted once and captured as a final local, so the fragment receives the
        // same text the row displays.
        String time=(String) ((HashMap) arraylist.get(position)).get("service_time") ;
        final String localTime=parseDate(time);

        holder.timeText.setText(localTime);

        // Each bind installs a new listener, replacing the previous row's listener on a recycled
        // holder. The listener reads the list at the position captured when the row was bound.
        holder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "from" is only written to the log.
                String from=(String) ((HashMap) arraylist.get(position)).get("from");

                Log.e("TAG", "from "+from);
                //Creating a Bundle object
                Bundle bundle = new Bundle();

                //Storing data into bundle
                bundle.putString("bazar", (String) ((HashMap) arraylist.get(position)).get("bazar"));
                bundle.putString("bazar_id", (String) ((HashMap) arraylist.get(position)).get("bazar_id"));
                bundle.putString("time", localTime);

                Fragment fr_choosegame= new FragmentStarChooseGame();
                fr_choosegame.setArguments(bundle);

                    // replace swaps out whatever fragment occupies R.id.framelayout under the tag
                    // "home". addToBackStack(null) lets Back restore the previous fragment instead
                    // of leaving the activity.
                    FragmentManager manager = ((AppCompatActivity) c).getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.replace(R.id.framelayout, fr_choosegame, "home");
                    ft.addToBackStack(null);
                    ft.commit();


            }
        });
    }

    /**
     * Converts "HH:mm:ss" to "hh:mm a", so "21:00:00" becomes "09:00 PM" with the marker taken
     * from the default locale. On a ParseException it prints the trace and returns null.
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
     * Looks up the row_starline views once per inflated row, so binding only updates their text,
     * visibility and click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_winner;
        TextView timeText,resultText;
        ImageView playImage;

        ViewHolder(View itemView) {
            super(itemView);
            tv_winner = itemView.findViewById(R.id.tv_winner);
            timeText = itemView.findViewById(R.id.tv_time);
            resultText=itemView.findViewById(R.id.tv_result);
            playImage=itemView.findViewById(R.id.img_play);
        }
    }
}
