/*
 * Shows the play-rates list from global.getArr_rates() in a vertical RecyclerView, with no network
 * request. It tags the application object with screen number 11 and starts a shimmer animation on
 * the rates heading.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.adapter.RateAdapter;
import com.online.matkanow.tv.ShimTextView;
import com.romainpiel.shimmer.Shimmer;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class FragmentRates extends Fragment {


    private Activity activity;
    private GlobalClass global;
    private RecyclerView recyclerview_rates;
    private Shimmer shim;
    private ShimTextView tv_play_rates;
    private ArrayList arrayList;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_rates,container,false);

        // The application object must be a GlobalClass for this cast to succeed.
        global=(GlobalClass)activity.getApplicationContext();
        global.setFrag(11);

        // The list is taken from GlobalClass as is and handed to RateAdapter without copying.
        arrayList=global.getArr_rates();

        tv_play_rates= view.findViewById(R.id.tv_play_rates) ;

        recyclerview_rates = view.findViewById(R.id.recyclerview_rates) ;
        recyclerview_rates.setFocusable(false);
        recyclerview_rates.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview_rates.addItemDecoration(new DividerItemDecoration(activity,DividerItemDecoration.VERTICAL));
        // A new Shimmer is created on each view creation and starts animating the heading text at
        // once; this class never stops it.
        shim=new Shimmer();
        shim.start(tv_play_rates);

        RateAdapter adapter = new RateAdapter(activity,arrayList);
        recyclerview_rates.setAdapter(adapter);

        return view;
    }
}
