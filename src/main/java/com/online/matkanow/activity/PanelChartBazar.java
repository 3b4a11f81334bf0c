package com.online.matkanow.activity;

import android.support.v7.widget.RecyclerView;

import com.online.matkanow.adapter.ChartPBazarAdapter;

/**
 * The panel chart of the bazar whose id it is given: JodiChartBazar's screen with the panel rows.
 */
public class PanelChartBazar extends JodiChartBazar {

    @Override
    String getChartName() {
        return "panel_chart";
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new ChartPBazarAdapter(this, chartList);
    }
}
