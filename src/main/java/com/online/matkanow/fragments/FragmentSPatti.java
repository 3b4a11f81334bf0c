/*
 * Shows a two-column grid of numbers passed in through the fragment arguments. The int array under
 * "array" is wrapped one ModelSingle per value, in order. That list, the "patti" string and a
 * TextView are then handed to a PattiSAdapter.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.matkanow.SpacesItemDecoration;
import com.online.matkanow.adapter.PattiSAdapter;
import com.online.matkanow.model.ModelSingle;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class FragmentSPatti extends Fragment  {


    private Activity activity;
    private RecyclerView recyclerview;
    private int[] numbers;
    private ArrayList data;
    private TextView tv;
    private FragmentSinglePatti frag;
    private String patti="";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_patti,container,false);
       // A new FragmentSinglePatti is created only to read its totalBetText field, which becomes
       // the TextView handed to the adapter.
       frag=new FragmentSinglePatti();
       tv=frag.totalBetText;
        data=new ArrayList();
        // Precondition: the arguments must be set and hold an int array under "array", or the loop
        // below throws NullPointerException.
        Bundle bundle = getArguments();
        numbers = bundle.getIntArray("array");
        // For example, an array {1,2,3} becomes three ModelSingle items in that order.
        for ( int i=0;i< numbers.length;i++) {
            ModelSingle ms=new ModelSingle();
            ms.setNumbers(numbers[i]);
            data.add(ms);
        }
        Log.e("TAG",bundle.getString("patti"));
        // The string read from the arguments under "patti"; it is passed unchanged to the adapter.
        patti=bundle.getString("patti");
        recyclerview= view.findViewById(R.id.recyclerview);
        populateNumber();
        return view;
    }

    private void populateNumber() {
        // Two columns, so items fill the grid left to right and then wrap to the next row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new SpacesItemDecoration(2, 5, false));

        PattiSAdapter sAdapter = new PattiSAdapter(activity,data,tv,patti);
        recyclerview.setAdapter(sAdapter);
    }


}
