/*
 * Handles a tap on the bet button by hiding the owning fragment's soft keyboard, then asking that
 * fragment to place the bet.
 */
package com.online.matkanow.fragments;

import android.view.View;

class PlaceBetClickListener implements View.OnClickListener {

    private FragmentStarDoublePatti fragment;

    PlaceBetClickListener(FragmentStarDoublePatti fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        fragment.utility.hideKeypad(fragment.activity);
        fragment.placed_bet();
    }
}
