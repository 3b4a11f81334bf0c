/*
 * Supplies the pages of a tabbed pager, one FragmentSPatti per page. Each page receives a digit
 * label under "patti" and a fixed twelve-number array under "array" through its arguments Bundle.
 * The ten arrays are built once in the constructor and handed to every fragment created for the
 * matching position. Positions 0 to 8 map to labels 1 to 9, and every other position falls through
 * to label 0. clearForm resets the pages' input by walking a view tree, zeroing the amount arrays
 * of the RecyclerView adapters it finds and nulling the ten per-tab arrays kept on the GlobalClass
 * object.
 */
package com.online.matkanow.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.fragments.FragmentSPatti;

import java.util.Arrays;

public class SinglePattiTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned unchanged by getCount, so this value alone decides how many pages exist; it is not
     * checked against the ten arrays.
     */
    private int tabCount;

    /**
     * Each array holds twelve three-digit numbers and is passed into the Bundle for its matching
     * tab.
     */
    private int[] singlepatti1;
    private int[] singlepatti2;
    private int[] singlepatti3;
    private int[] singlepatti4;
    private int[] singlepatti5;
    private int[] singlepatti6;
    private int[] singlepatti7;
    private int[] singlepatti8;
    private int[] singlepatti9;
    private int[] singlepatti0;

    /**
     * The application-wide object whose per-tab arrays clearForm sets to null.
     */
    private GlobalClass global;

    //Constructor to the class
    public SinglePattiTabAdapter(FragmentManager fm, int tabCount, GlobalClass global) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
        this.global= global;
        singlepatti1= new int[]{128,137,146,236,245,290, 380,470,489,560,678, 579};
        singlepatti2= new int[]{129,138,147,156,237,246, 345,390,480,570,679, 589};
        singlepatti3= new int[]{120,139,148,157,238,247, 256,346,490,580,670, 689};
        singlepatti4= new int[]{130,149,158,167,239,248, 257,347,356,590,680, 789};
        singlepatti5= new int[]{140,159,168,230,249,258, 267,348,357,456,690, 780};
        singlepatti6= new int[]{123,150,169,178,240,259, 268,349,358,457,367, 790};
        singlepatti7= new int[]{124,160,179,250,269,278, 340,359,368,458,467, 890};
        singlepatti8= new int[]{125,134,170,189,260,279, 350,369,378,459,567, 468};
        singlepatti9= new int[]{126,135,180,234,270,289, 360,379,450,469,478, 568};
        singlepatti0= new int[]{127,136,145,190,235,280, 370,479,460,569,389, 578};

    }

    @Override
    public Fragment getItem(int position) {

        // The label is one more than the position, so position 3 gets label "4" and singlepatti4.
        switch (position){
            case 0:

                FragmentSPatti tab1 = new FragmentSPatti();
                Bundle args = new Bundle();
                args.putString("patti", "1");
                args.putIntArray("array", singlepatti1);
                tab1.setArguments(args);
                return tab1;

            case 1:
                FragmentSPatti tab2 = new FragmentSPatti();
                Bundle args1 = new Bundle();
                args1.putString("patti", "2");
                args1.putIntArray("array", singlepatti2);

                tab2.setArguments(args1);
                return tab2;
            case 2:
                FragmentSPatti tab3 = new FragmentSPatti();
                Bundle args2 = new Bundle();
                args2.putString("patti", "3");
                args2.putIntArray("array", singlepatti3);
                tab3.setArguments(args2);
                return tab3;
            case 3:
                FragmentSPatti tab4 = new FragmentSPatti();
                Bundle args3 = new Bundle();
                args3.putString("patti", "4");
                args3.putIntArray("array", singlepatti4);
                tab4.setArguments(args3);
                return tab4;
            case 4:
                FragmentSPatti tab5 = new FragmentSPatti();
                Bundle args4 = new Bundle();
                args4.putString("patti", "5");
                args4.putIntArray("array", singlepatti5);
                tab5.setArguments(args4);
                return tab5;
            case 5:
                FragmentSPatti tab6 = new FragmentSPatti();
                Bundle args5 = new Bundle();
                args5.putString("patti", "6");
                args5.putIntArray("array", singlepatti6);
                tab6.setArguments(args5);
                return tab6;
            case 6:
                FragmentSPatti tab7 = new FragmentSPatti();
                Bundle args6 = new Bundle();
                args6.putString("patti", "7");
                args6.putIntArray("array", singlepatti7);
                tab7.setArguments(args6);
                return tab7;
            case 7:
                FragmentSPatti tab8 = new FragmentSPatti();
                Bundle args7 = new Bundle();
                args7.putString("patti", "8");
                args7.putIntArray("array", singlepatti8);
                tab8.setArguments(args7);
                return tab8;
           case 8:
               FragmentSPatti tab9 = new FragmentSPatti();
               Bundle args8 = new Bundle();
               args8.putString("patti", "9");
               args8.putIntArray("array", singlepatti9);
               tab9.setArguments(args8);
               return tab9;

        }
        // Reached for position 9 and for any position outside the switch. With a tabCount of 10,
        // the last page shows label "0"; a tabCount above 10 would give several label-0 pages.
        FragmentSPatti singleDoubleTP0 = new FragmentSPatti();
        Bundle bundle = new Bundle();
        bundle.putString("patti", "0");

        bundle.putIntArray("array", singlepatti0);
        singleDoubleTP0.setArguments(bundle);
        return singleDoubleTP0;
    }

    /**
     * Descends the view tree depth-first, clearing EditText text and resetting any RecyclerView
     * found along the way.
     */
    public void clearForm(ViewGroup group)
    {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText)view).setText("");
            }
            if (view instanceof RecyclerView) {
                // Requires every RecyclerView under group to use a PattiSAdapter; any other
                // adapter type makes this cast throw ClassCastException.
                Arrays.fill(((PattiSAdapter) ((RecyclerView) view).getAdapter()).array_edt, 0);
            }
            // These ten calls sit inside the loop, so they run once per child at every level. A
            // group with no children never reaches them and leaves the global arrays untouched.
            global.setArr_single_frag1(null);
            global.setArr_single_frag2(null);
            global.setArr_single_frag3(null);
            global.setArr_single_frag4(null);
            global.setArr_single_frag5(null);
            global.setArr_single_frag6(null);
            global.setArr_single_frag7(null);
            global.setArr_single_frag8(null);
            global.setArr_single_frag9(null);
            global.setArr_single_frag0(null);

            // Only non-empty groups are visited, so the recursion stops at leaves. RecyclerView is
            // itself a ViewGroup, so its row views are cleared as well.
            if(view instanceof ViewGroup && (((ViewGroup)view).getChildCount() > 0))
                clearForm((ViewGroup)view);
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
