/*
 * Shows each winner entry as a bare TextView row holding the entry's string form, with no layout
 * inflated.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.ViewHolder> {

    private ArrayList arraylist;
    private Activity context;

    public WinnerAdapter(Activity context, ArrayList arraylist) {
        this.context = context;
        this.arraylist = arraylist;
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The TextView is built in code, so rows take the default text style and size.
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // String.valueOf accepts any entry type, and a null entry shows the text "null".
        holder.winnerText.setText(String.valueOf(arraylist.get(position)));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView winnerText;

        ViewHolder(TextView itemView) {
            super(itemView);
            // The row view is itself the text view, so no lookup is needed.
            winnerText = itemView;
        }
    }
}
