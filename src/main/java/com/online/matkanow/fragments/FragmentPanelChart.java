/*
 * Shows a vertical list built from the list that global.getArr_bazar() returns, with no network
 * request of its own. It tags the application object with screen number 9 and hands that list,
 * with the literal "panel", to a ChartAdapter.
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
import com.online.matkanow.adapter.ChartAdapter;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class FragmentPanelChart extends Fragment {


    private Activity activity;
    private GlobalClass global;
    private RecyclerView recyclerview_panel;
    private ArrayList arrayList;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_panel_chart,container,false);

        // The cast requires the application object to be a GlobalClass.
        global=(GlobalClass)activity.getApplicationContext();
        global.setFrag(9);

        // The list is used as held by GlobalClass rather than copied, so the adapter reads
        // whatever that list contains.
        arrayList=global.getArr_bazar();

        recyclerview_panel = view.findViewById(R.id.recyclerview_panel);
        recyclerview_panel.setFocusable(false);
        recyclerview_panel.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview_panel.addItemDecoration(new DividerItemDecoration(activity,DividerItemDecoration.VERTICAL));

        // The same ChartAdapter class is constructed here with "panel" as its third argument.
        ChartAdapter  adapter = new ChartAdapter(activity,arrayList,"panel");
        recyclerview_panel.setAdapter(adapter);

        return view;
    }
}
