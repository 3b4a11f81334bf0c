/*
 * Shows the user's game history as a paged list. When the view is created, the fragment reads the
 * stored user id and attaches the adapter to an empty list. If the network is available, it then
 * requests the first page. Each request posts user_id, limit and offset, where offset is the
 * current list size, so each successful response appends items after those already shown. A scroll
 * listener asks for the next page when the list reaches its bottom, and the loading and nomoredata
 * flags gate those scroll-triggered requests.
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
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.HistoryAdapter;
import com.online.matkanow.model.ModelHistory;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentHistory extends Fragment {

    private Activity activity;
    private String user_id = "";
    HistoryAdapter historyAdapter;
    ImageView loadingIndicator;
    /**
     * The scroll listener sets loading before a request, and the request clears it on success or
     * failure. nomoredata becomes true once a page comes back short or the status is not "1", and
     * nothing in this class resets it.
     */
    boolean loading = false, nomoredata = false;
    /**
     * Page size sent with every request. A response with fewer entries marks the end of the data:
     * for example, 35 entries arrive as pages of 20 and 15, and the 15 sets nomoredata.
     */
    int limit = 20;
    private RecyclerView recyclerview;
    private LinearLayoutManager mLayoutManager;
    private Utility utility;
    /**
     * Passed to the adapter in populateRecyclerView and appended to by getHistory, which then
     * notifies the adapter.
     */
    ArrayList historyList;
    private SharedPreference sharedPreference;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the calls below that need a context, such as preference reads, the network
        // check and the adapter.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_history, container, false);
        ((GlobalClass) activity.getApplicationContext()).setFrag(10);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setFocusable(false);
        utility = new Utility();
        historyList = new ArrayList();
        loadingIndicator = view.findViewById(R.id.img_loader);
        Glide.with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loadingIndicator);
        sharedPreference = new SharedPreference();
        user_id = sharedPreference.getValue(activity, "user_id");
        // The adapter must exist before getHistory runs, because its success handler calls
        // notifyDataSetChanged on it.
        populateRecyclerView();
        // Without a network no request is made here, and the list stays empty.
        if (utility.isNetworkAvailable(activity)) {
            getHistory();
        }

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // canScrollVertically(1) is false once the list is at its bottom. The dy check
                // skips callbacks that carry no vertical movement, such as those RecyclerView
                // makes after a layout.
                if (!recyclerView.canScrollVertically(1) && dy != 0) {
                    if (!loading && !nomoredata) {
                        loading = true;
                        getHistory();
                    }
                }
            }
        });

        return view;
    }

    final void getHistory() {
        loadingIndicator.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();

        params.put("user_id", user_id);
        params.put("limit", limit);
        // Offset is the count of items already loaded. After two full pages it is 40, so the
        // server is asked for the 41st to 60th entries.
        params.put("offset", historyList.size());

        Log.e("TAG", "url https://www.api-host.example/FinalApi/game_history");
        Log.e("TAG", "param " + params);
        AsyncHttpClient mHttpClient = new AsyncHttpClient(false, 80, 443);

        // The Authorization header is read from the stored user_token preference on every call.
        mHttpClient.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
        mHttpClient.post("https://www.api-host.example/FinalApi/game_history", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Forwards the JSON error variant to the string variant, so both failure paths
                // hide the loader and clear loading.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loadingIndicator.setVisibility(View.GONE);
                loading = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("TAG", "suc2" + response);
                loadingIndicator.setVisibility(View.GONE);
                // Any status other than "1" is treated as the end of the data, so scrolling stops
                // triggering requests.
                if (response.optString("status").equals("1")) {
                    String message = response.optString("message");
                    JSONArray jsonArray = response.optJSONArray("game_history");
                    // Checked before items are added: a page shorter than limit, including an
                    // empty one, is taken as the last.
                    if (jsonArray.length() < limit) nomoredata = true;
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ModelHistory modelHistory = new ModelHistory();

                            // Each field is read with optString, so a missing key yields that
                            // method's default instead of throwing.
                            modelHistory.setDigit(jsonObject.optString("digit"));
                            modelHistory.setAmount(jsonObject.optString("amount"));
                            modelHistory.setIs_win(jsonObject.optString("is_win"));
                            modelHistory.setBazar_type(jsonObject.optString("bazar_type"));
                            modelHistory.setBet_date(jsonObject.optString("bet_date"));
                            modelHistory.setBet_id(jsonObject.optString("bet_id"));
                            modelHistory.setId(jsonObject.optString("id"));
                            modelHistory.setBazar(jsonObject.optString("bazar"));
                            modelHistory.setOpen_time(jsonObject.optString("open_time"));
                            modelHistory.setClose_time(jsonObject.optString("close_time"));
                            modelHistory.setStatus(jsonObject.optString("status"));
                            modelHistory.setCreated_date(jsonObject.optString("created_date"));
                            modelHistory.setGame(jsonObject.optString("game"));
                            modelHistory.setGame_id(jsonObject.optString("game_id"));


                            historyList.add(modelHistory);
                        }

                        historyAdapter.notifyDataSetChanged();
                    }
                } else {
                    nomoredata = true;
                }
                // Cleared on both success branches, so a later scroll can request again unless
                // nomoredata is set.
                loading = false;
            }
        });
    }

    private void populateRecyclerView() {
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL);
        recyclerview.addItemDecoration(dividerItemDecoration);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        // Built once per view creation around historyList, which starts empty.
        historyAdapter = new HistoryAdapter(activity, historyList);
        recyclerview.setAdapter(historyAdapter);
    }
}
