/*
 * Binds every row through StarlineAdapter first, then hides its playImage.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;

/**
 * The home screen's starline results: StarlineAdapter's rows without the play button.
 */
public class StarlineAdapterHome extends StarlineAdapter {

    public StarlineAdapterHome(Activity context, ArrayList array) {
        super(context, array);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after super so it overrides whatever visibility the parent's bind leaves.
        holder.playImage.setVisibility(View.GONE);
    }
}
