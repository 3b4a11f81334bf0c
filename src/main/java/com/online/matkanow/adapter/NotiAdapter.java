/*
 * Shows a list of notifications, binding each ModelNoti's title, text and date into its own
 * row_noti row.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.matkanow.model.ModelNoti;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.ViewHolder> {

    private ArrayList arraylist;
    private LayoutInflater mInflater;

    /**
     * The caller's list is kept as given, not copied, so later changes to it show once the adapter
     * is notified.
     */
    public NotiAdapter(Activity context, ArrayList arraylist) {
        this.mInflater = LayoutInflater.from(context);
        this.arraylist = arraylist;
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.row_noti, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries must be ModelNoti; an entry of any other type throws a ClassCastException when
        // its row is bound.
        ModelNoti noti = (ModelNoti) arraylist.get(position);
        holder.tvTitle.setText(noti.getTitle());
        holder.tvNoti.setText(noti.getNoti());
        holder.tvDate.setText(noti.getDate());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvNoti, tvDate;

        /**
         * Views are looked up once per holder, so recycled rows rebind without searching the
         * layout again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNoti = itemView.findViewById(R.id.tv_noti);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
