/*
 * Listens for selections on the market spinner; picking an item only clears the spinner's focus
 * and changes no fragment state, and an empty selection does nothing.
 */
package com.online.matkanow.fragments;

import android.view.View;
import android.widget.AdapterView;

class MarketSelectionListener implements AdapterView.OnItemSelectedListener {

    private FragmentStarDoublePatti fragment;

    MarketSelectionListener(FragmentStarDoublePatti fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        fragment.marketSpinner.clearFocus();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
