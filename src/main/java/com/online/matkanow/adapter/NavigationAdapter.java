/*
 * Drives the navigation drawer's list, where each row shows the label at its position. A tap
 * closes the drawer and maps that position to a screen. Positions 0 through 15 build a new
 * fragment that replaces the content of R.id.framelayout on the back stack, and the position is
 * recorded in GlobalClass. Any other position opens the HowToPlay activity instead. The order of
 * the label list must therefore match the switch in getFragment.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.HowToPlay;
import com.online.matkanow.fragments.FragmentDoublePatti;
import com.online.matkanow.fragments.FragmentFullSangam;
import com.online.matkanow.fragments.FragmentHalfSangam;
import com.online.matkanow.fragments.FragmentHistory;
import com.online.matkanow.fragments.FragmentHome;
import com.online.matkanow.fragments.FragmentJodi;
import com.online.matkanow.fragments.FragmentJodiChart;
import com.online.matkanow.fragments.FragmentNoti;
import com.online.matkanow.fragments.FragmentOffer;
import com.online.matkanow.fragments.FragmentPanelChart;
import com.online.matkanow.fragments.FragmentPointHistory;
import com.online.matkanow.fragments.FragmentRates;
import com.online.matkanow.fragments.FragmentShare;
import com.online.matkanow.fragments.FragmentSingle;
import com.online.matkanow.fragments.FragmentSinglePatti;
import com.online.matkanow.fragments.FragmentTripplePatti;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    private ArrayList arraylist;
    private Activity context;
    private DrawerLayout drawer;
    private LayoutInflater mInflater;
    private GlobalClass globalState;

    /**
     * The context must be an AppCompatActivity, because taps cast it to reach the support fragment
     * manager, and its Application must be a GlobalClass; img_setting is not kept.
     */
    public NavigationAdapter(Activity context, ArrayList array, DrawerLayout drawer, ImageView img_setting) {
        this.context = context;
        this.arraylist = array;
        this.drawer = drawer;
        mInflater = LayoutInflater.from(context);
        globalState = (GlobalClass) context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.row_nav, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each entry is cast to String, so the list may hold only strings.
        holder.navText.setText((String) arraylist.get(position));
        // The listener uses the position captured when this row was bound.
        holder.navText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer closes before either branch runs, so it also closes when HowToPlay
                // opens.
                drawer.closeDrawer(GravityCompat.START);
                Fragment fragment = getFragment(position);
                // Null means a position past 15: a seventeenth label at position 16 opens
                // HowToPlay and leaves the fragment container and GlobalClass unchanged.
                if (fragment == null) {
                    context.startActivity(new Intent(context, HowToPlay.class));
                    return;
                }
                FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                // Every screen is added under the tag "home", and addToBackStack lets Back return
                // to the screen shown before.
                transaction.replace(R.id.framelayout, fragment, "home");
                transaction.addToBackStack(null);
                transaction.commit();
                // Records the index of the screen just chosen, once its transaction has been
                // committed.
                globalState.setFrag(position);
            }
        });
    }

    /**
     * Builds a new fragment on every call, so reopening a screen starts it fresh instead of
     * reusing the earlier instance.
     */
    private Fragment getFragment(int position) {
        switch (position) {
            case 0: return new FragmentHome();
            case 1: return new FragmentSingle();
            case 2: return new FragmentJodi();
            case 3: return new FragmentSinglePatti();
            case 4: return new FragmentDoublePatti();
            case 5: return new FragmentTripplePatti();
            case 6: return new FragmentHalfSangam();
            case 7: return new FragmentFullSangam();
            case 8: return new FragmentJodiChart();
            case 9: return new FragmentPanelChart();
            case 10: return new FragmentHistory();
            case 11: return new FragmentRates();
            case 12: return new FragmentPointHistory();
            case 13: return new FragmentShare();
            case 14: return new FragmentOffer();
            case 15: return new FragmentNoti();
            default: return null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView navText;

        ViewHolder(View itemView) {
            super(itemView);
            navText = itemView.findViewById(R.id.tv_nav);
        }
    }
}
