/*
 * Shows one bazar's chart fetched from the server. onCreate sets the title from the "bazar" extra,
 * starts an animated loader, attaches the adapter from createAdapter to chartList, and requests
 * the chart named by getChartName, sending the "id" extra as bazar_id. On status "1", the reply's
 * array under that same name becomes one string map per row, appended to chartList, and the
 * adapter redraws. getChartName and createAdapter are package-private hooks, so a subclass can
 * show another chart on this screen and this request path.
 */
package com.online.matkanow.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.adapter.ChartJBazarAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import cz.msebera.android.httpclient.Header;

/**
 * The jodi chart of the bazar whose id it is given.
 */
public class JodiChartBazar extends AppCompatActivity {

    RecyclerView recyclerview;
    ImageView loaderView;
    /**
     * The adapter holds this same list object, and the reply only appends to it; assigning a new
     * list here would leave the adapter showing the old one.
     */
    ArrayList chartList = new ArrayList();
    /**
     * Supplies the token stored under "user_token" for the Authorization header.
     */
    SharedPreference preference = new SharedPreference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_bazar);
        ((TextView) findViewById(R.id.tv_bazar)).setText(getIntent().getStringExtra("bazar"));
        loaderView = findViewById(R.id.img_loader);
        // The GIF plays until a reply of either kind hides this view.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderView);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request, so the reply only has to fill chartList and
        // call notifyDataSetChanged.
        recyclerview.setAdapter(createAdapter());
        getChart(getChartName());
    }

    /**
     * The name is used three times: as the last URL path segment, as the reply's status-free array
     * key, and as the subclass hook's return value.
     */
    String getChartName() {
        return "jodi_chart";
    }

    /**
     * Whatever adapter is returned must read chartList, because that is the only list the reply
     * fills.
     */
    RecyclerView.Adapter createAdapter() {
        return new ChartJBazarAdapter(this, chartList);
    }

    private void getChart(final String chart) {
        RequestParams params = new RequestParams();
        // The bazar id comes from the launching intent, not from any stored value.
        params.put("bazar_id", getIntent().getStringExtra("id"));
        String url = "https://www.gameserver.example/FinalApi/" + chart;
        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);

        // Plain client on the default ports, 80 for http and 443 for https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(this, "user_token"));
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                // The loader is hidden before the status check, so a reply with any status still
                // stops it.
                loaderView.setVisibility(View.GONE);
                if (response.optString("status").equals("1")) {
                    // The array is looked up under the chart name, for example "jodi_chart".
                    JSONArray array = response.optJSONArray(chart);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // Every field is copied with optString, so numbers arrive as text and a
                        // JSON null becomes the string "null".
                        for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            map.put(key, obj.optString(key));
                        }
                        // Rows are appended without clearing chartList first, so each call to
                        // getChart adds to what is already shown.
                        chartList.add(map);
                    }
                    recyclerview.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes the JSON-error case into the string case, so both failures hide the
                // loader and log; a null errorResponse prints as "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                loaderView.setVisibility(View.GONE);
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
            }
        });
    }
}
