/*
 * Supplies one FragmentDPatti page per tab of a ViewPager, handing each page a digit label and the
 * nine numbers for that digit. The ten number sets are built once in the constructor and passed as
 * fragment arguments, so a page that FragmentStatePagerAdapter destroys and recreates gets the
 * same data again. clearForm walks a view tree to blank text fields, zero the entry arrays of
 * nested RecyclerViews and null the ten per-tab arrays kept on GlobalClass. This resets form state
 * in the views and in the application object together.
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
import com.online.matkanow.fragments.FragmentDPatti;

import java.util.Arrays;

public class DoublePattiTabAdapter extends FragmentStatePagerAdapter {
    /**
     * The pager shows exactly this many pages. With a count above ten, every position from nine on
     * gets the "0" set.
     */
    private int tabCount;
    private GlobalClass global;
    /**
     * Each array holds nine three-digit numbers that contain a repeated digit and whose digit sum
     * ends in the array's digit. For example, 227 gives 2+2+7 = 11, which ends in 1, and 488 gives
     * 20, which ends in 0.
     */
    private int[] doublepatti1,doublepatti2,doublepatti3,doublepatti4,doublepatti5,doublepatti6,doublepatti7,
            doublepatti8,doublepatti9,doublepatti0;

    public DoublePattiTabAdapter(FragmentManager fm, int tabCount, GlobalClass global) {
        super(fm);
        this.tabCount = tabCount;
        this.global = global;
        doublepatti1=new int[]{100,119,155,227,335,344,399,588,669};
        doublepatti2=new int[]{200,110,228,255,336,499,660,688,778};
        doublepatti3=new int[]{300,166,229,337,355,445,599,779,788};
        doublepatti4=new int[]{400,112,220,266,338,446,455,699,770};
        doublepatti5=new int[]{500,113,122,177,339,366,447,799,889};
        doublepatti6=new int[]{600,114,277,330,448,466,556,880,899};
        doublepatti7=new int[]{700,115,133,188,223,377,449,557,566};
        doublepatti8=new int[]{800,116,224,233,288,440,477,558,990};
        doublepatti9=new int[]{900,117,144,199,225,388,559,577,667};
        doublepatti0=new int[]{550,668,244,299,226,488,677,118,334};
    }

    @Override
    public Fragment getItem(int position) {
        FragmentDPatti fragmentDPatti;
        Bundle bundle;
        switch (position) {
            case 0:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                // The "patti" label and the "array" numbers under these two keys are the only data
                // a page receives from this adapter.
                bundle.putString("patti","1");
                bundle.putIntArray("array",doublepatti1);

                break;
            case 1:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","2");
                bundle.putIntArray("array",doublepatti2);
                break;
            case 2:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","3");
                bundle.putIntArray("array",doublepatti3);
                break;
            case 3:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","4");
                bundle.putIntArray("array",doublepatti4);
                break;
            case 4:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","5");
                bundle.putIntArray("array",doublepatti5);
                break;
            case 5:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","6");
                bundle.putIntArray("array",doublepatti6);
                break;
            case 6:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","7");
                bundle.putIntArray("array",doublepatti7);
                break;
            case 7:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","8");
                bundle.putIntArray("array",doublepatti8);
                break;
            case 8:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","9");
                bundle.putIntArray("array",doublepatti9);
                break;
            default:
                fragmentDPatti = new FragmentDPatti();
                bundle = new Bundle();
                bundle.putString("patti","0");
                bundle.putIntArray("array",doublepatti0);
                break;
        }

        // Arguments are attached before the fragment is returned so the pager can restore them if
        // it rebuilds the page.
        fragmentDPatti.setArguments(bundle);

        return fragmentDPatti;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * Recurses depth-first through group. Any RecyclerView found must have a PattiDAdapter as its
     * adapter, because otherwise the cast throws ClassCastException.
     */
    public void clearForm(ViewGroup group) {

        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setText("");
            }
            if (view instanceof RecyclerView) {
                // The adapter's array_edt is filled with zeros directly, because blanking the
                // EditText views in the tree does not reach that array.
                Arrays.fill(((PattiDAdapter) ((RecyclerView) view).getAdapter()).array_edt, 0);
            }
            // These ten resets run once for every child visited, so an empty group leaves the
            // GlobalClass arrays untouched.
            global.setArr_double_frag1(null);
            global.setArr_double_frag2(null);
            global.setArr_double_frag3(null);
            global.setArr_double_frag4(null);
            global.setArr_double_frag5(null);
            global.setArr_double_frag6(null);
            global.setArr_double_frag7(null);
            global.setArr_double_frag8(null);
            global.setArr_double_frag9(null);
            global.setArr_double_frag0(null);
            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
                clearForm((ViewGroup) view);
        }
    }
}
