/*
 * Lists offers, one row_offer row per ModelOffer, showing its offer text.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.matkanow.model.ModelOffer;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ViewHolder> {

    private ArrayList arraylist;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself, so later edits to it appear once the adapter is notified of
     * them.
     */
    public OfferAdapter(Activity context, ArrayList arraylist) {
        this.mInflater = LayoutInflater.from(context);
        this.arraylist = arraylist;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return arraylist.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.row_offer, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each entry is cast to ModelOffer, and a null offer text leaves the row blank.
        holder.tvOffer.setText(((ModelOffer) arraylist.get(position)).getOffer());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOffer;

        ViewHolder(View itemView) {
            super(itemView);
            tvOffer = itemView.findViewById(R.id.tv_offer);
        }
    }
}
