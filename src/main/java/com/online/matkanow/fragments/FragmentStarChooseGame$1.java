package com.online.matkanow.fragments;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.online.matkanow.adapter.GameAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class FragmentStarChooseGame$1 extends JsonHttpResponseHandler {
    private FragmentStarChooseGame fragment;
    FragmentStarChooseGame$1(FragmentStarChooseGame fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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
        String status = res.optString("status");
        res.optString("message");
        if (status.equals("1")) {
            fragment.games.clear();
            JSONArray game_rates = res.optJSONArray("starline_game");
            for (int i = 0; i < 3; i++) {
                JSONObject rates = game_rates.optJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("id",rates.optString("id"));
                map.put("game",rates.optString("game"));
                map.put("game_slug",rates.optString("game_slug"));
                map.put("bet_amount",rates.optString("bet_amount"));
                map.put("win_amount",rates.optString("win_amount"));
                map.put("status",rates.optString("status"));
                map.put("date",rates.optString("date"));
                fragment.games.add(map);
            }
            GameAdapter gameAdapter = new GameAdapter(fragment.activity, fragment.games,fragment.bazar,fragment.bazarId,fragment.time);
            fragment.ratesRecycler.setAdapter(gameAdapter);
        }

    }
}
