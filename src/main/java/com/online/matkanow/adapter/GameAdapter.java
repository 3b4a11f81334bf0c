/*
 * Shows one clickable row per game entry from a list of maps. A click opens one of three starline
 * betting fragments in the activity's framelayout, chosen by row position, and passes the bazar
 * name, bazar id, time and that row's "id" as arguments. The constructor keeps these values
 * together with the application-wide GlobalClass. After each click the handler stores a fragment
 * code (12, 13 or 14) there. parseDate converts a 24-hour time string to 12-hour form.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.fragments.FragmentStarDoublePatti;
import com.online.matkanow.fragments.FragmentStarSingle;
import com.online.matkanow.fragments.FragmentStarSinglePatti;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.matkanow.onlinematkaplay.R;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Each element must be a HashMap holding "game" (the row text) and "id". The list is a raw
     * type, so an element of any other type fails with ClassCastException only when it is bound or
     * clicked.
     */
    ArrayList arraylist;
    String bazarName,gameTime,bazarId;
    GlobalClass globalState;

    Context context;

    /**
     * Fields are assigned only when context is non-null. Later code casts context to
     * AppCompatActivity and its application to GlobalClass without checks, so both must hold.
     */
    public GameAdapter(Activity context, ArrayList arraylist, String bazarName, String bazarId, String gameTime) {
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
            this.arraylist = arraylist;
            this.context = context;
            // This is application-scoped state shared with other screens, and the click handler
            // writes a fragment code into it.
            globalState = ((GlobalClass) this.context.getApplicationContext());
            this.bazarName = bazarName;
            this.bazarId = bazarId;
            this.gameTime = gameTime;

        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final GameAdapter.ViewHolder holder, final int position) {
        String game = (String) ((HashMap) arraylist.get(position)).get("game");
        holder.gameText.setText(game);

        holder.gameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position alone picks the screen: row 0 opens FragmentStarSingle (code 12), row 1
                // opens FragmentStarSinglePatti (code 13), and every later row opens
                // FragmentStarDoublePatti (code 14). The list order must therefore match these
                // game types.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bazar", bazarName);
                    bundle.putString("bazar_id", bazarId);
                    bundle.putString("time", gameTime);
                    // game_id comes from the clicked row's own map under the key "id", not from
                    // the constructor arguments.
                    bundle.putString("game_id", (String) ((HashMap) arraylist.get(position)).get("id"));

                    FragmentStarSingle fragment = new FragmentStarSingle();
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    // replace swaps out whatever fragment currently occupies R.id.framelayout and
                    // tags the new one "home". addToBackStack(null) lets Back return to the game
                    // list.
                    transaction.replace(R.id.framelayout, fragment, "home");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    // commit() is asynchronous, so this code is stored before the new fragment has
                    // actually been attached.
                    globalState.setFrag(12);
                } else if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bazar", bazarName);
                    bundle.putString("bazar_id", bazarId);
                    bundle.putString("time", gameTime);
                    bundle.putString("game_id", (String) ((HashMap) arraylist.get(position)).get("id"));

                    FragmentStarSinglePatti fragment = new FragmentStarSinglePatti();
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, fragment, "home");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    globalState.setFrag(13);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bazar", bazarName);
                    bundle.putString("bazar_id", bazarId);
                    bundle.putString("time", gameTime);
                    bundle.putString("game_id", (String) ((HashMap) arraylist.get(position)).get("id"));

                    FragmentStarDoublePatti fragment = new FragmentStarDoublePatti();
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, fragment, "home");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    globalState.setFrag(14);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameText;

        ViewHolder(View itemView) {
            super(itemView);
            gameText = itemView.findViewById(R.id.tv_game);
        }
    }


    @NonNull
    @Override
    public GameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = this.mInflater.inflate(R.layout.row_starline_game, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * For example, "14:05:00" becomes "02:05 PM", with the AM/PM marker depending on the default
     * locale. If parsing fails, it prints the stack trace and returns null.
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

}
