/*
 * Keeps a running total for a FragmentStarDoublePatti: each broadcast stores one digit's amount in
 * the fragment's shared pattiValues array, then all ten slots are summed and shown in its total
 * text.
 */
package com.online.matkanow.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TotalBetReceiver extends BroadcastReceiver {

    private FragmentStarDoublePatti fragment;

    TotalBetReceiver(FragmentStarDoublePatti fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // Digit 1 to 9 goes to slot 0 to 8 and digit 0 to slot 9; e.g. patti "4" with val 20 sets
        // slot 3 to 20, a missing val stores 0, and an unmatched digit changes no slot.
        if(intent.getStringExtra("patti").equals("1"))
            fragment.pattiValues[0] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("2"))
            fragment.pattiValues[1] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("3"))
            fragment.pattiValues[2] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("4"))
            fragment.pattiValues[3] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("5"))
            fragment.pattiValues[4] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("6"))
            fragment.pattiValues[5] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("7"))
            fragment.pattiValues[6] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("8"))
            fragment.pattiValues[7] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("9"))
            fragment.pattiValues[8] = intent.getIntExtra("val", 0);
        else if(intent.getStringExtra("patti").equals("0"))
            fragment.pattiValues[9] = intent.getIntExtra("val", 0);

        // The total is rebuilt from every slot, so a repeat broadcast for one digit replaces its
        // amount rather than adding; e.g. slots holding 20 and 30 show 50.
        int total = 0;
        for (int i = 0; i < fragment.pattiValues.length; i++)
            total += fragment.pattiValues[i];

        fragment.totalBetText.setText("Total Bet: " + total);
    }
}
