/*
 * Shows the starline games for one bazar. On creation it reads the bazar name, id and time from
 * its arguments and the user id from shared preferences. When its view is built, it starts an
 * animated loader and requests the game list over HTTP. A static response handler holding the
 * fragment hides the loader on success or failure. When the status is "1", it turns array entries
 * 0 to 2 into string maps in the shared games list and installs a GameAdapter built from them and
 * the bazar values.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.adapter.GameAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentStarChooseGame extends Fragment implements View.OnClickListener {
    String bazar;
    String bazarId;
    String time;
    RecyclerView ratesRecycler;
    ArrayList games;

    private SharedPreference sharedPreference;
    private GlobalClass global;
    Activity activity;
    private String user_id="";
    ImageView loader;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.frag_star_choose_game, container, false);
        setViews(rootview);

        return rootview;
    }
    /**
     * The request is sent last because the response handler uses loader and ratesRecycler, which
     * are assigned here first.
     */
    private void setViews(View rootview) {
        loader=rootview.findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loader);

        ratesRecycler = rootview.findViewById(R.id.recyclerview_rates);
        ratesRecycler.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        ratesRecycler.setLayoutManager(layoutManager);
        setListeners();
        fetch_starline_game();
    }
    private void setListeners() {
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference = new SharedPreference();
        // The user id is read but not used in the request.
        user_id = sharedPreference.getValue(activity, "user_id");
        games = new ArrayList<>();
        // The cast needs the application object to be a GlobalClass.
        global = (GlobalClass) activity.getApplicationContext();
        // Arguments must be supplied with "bazar", "bazar_id" and "time" keys.
        bazar  = getArguments().getString("bazar");
        bazarId  = getArguments().getString("bazar_id");
        time  = getArguments().getString("time");

    }
    private void fetch_starline_game() {
        loader.setVisibility(View.VISIBLE);
        String url = "https://www.game-service.example/FinalApi/starline_game";
        RequestParams params = null;
        Log.e("TAG","url "+url);

        // The arguments mean no SSL fix flag, with port 80 for HTTP and 443 for HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The stored token is sent as the Authorization header exactly as saved, with no prefix
        // added.
        client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));

        client.get(url,params, new StarlineGameResponseHandler(this));
    }

    /**
     * Holds an explicit reference to the fragment instead of being an inner class.
     */
    static class StarlineGameResponseHandler extends JsonHttpResponseHandler {
        private FragmentStarChooseGame fragment;
        StarlineGameResponseHandler(FragmentStarChooseGame fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Passes the JSON error body on as text, so a missing body is logged as "null".
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
            Log.e("TAG", "fail1 " + res);
            Log.e("TAG", "fail1 " + t);
            fragment.loader.setVisibility(View.GONE);

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
            Log.e("TAG", "suc" + res);
            fragment.loader.setVisibility(View.GONE);
            // optString gives an empty string when the key is absent, so equals cannot throw here.
            // Any status other than "1" leaves the list and adapter unchanged.
            String status = res.optString("status");
            if (status.equals("1")) {
                // Clearing first keeps a repeated fetch from adding the same games twice.
                fragment.games.clear();
                JSONArray game_rates = res.optJSONArray("starline_game");
                // Reads exactly three entries, at indexes 0, 1 and 2, whatever the array length.
                for (int i = 0; i < 3; i++) {
                    JSONObject rates = game_rates.optJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    // Each field uses optString, so a missing key becomes an empty string.
                    map.put("id",rates.optString("id"));
                    map.put("game",rates.optString("game"));
                    map.put("game_slug",rates.optString("game_slug"));
                    map.put("bet_amount",rates.optString("bet_amount"));
                    map.put("win_amount",rates.optString("win_amount"));
                    map.put("status",rates.optString("status"));
                    map.put("date",rates.optString("date"));
                    fragment.games.add(map);
                }
                // A new adapter is made on every successful response and replaces any earlier one.
                GameAdapter gameAdapter = new GameAdapter(fragment.activity, fragment.games,fragment.bazar,fragment.bazarId,fragment.time);
                fragment.ratesRecycler.setAdapter(gameAdapter);
            }

        }
    }
}
