/*
 * Shows the user's point history in pages of limit entries, loaded as the list is scrolled.
 * onCreateView tags the application object with screen number 12 and builds the list around
 * historyList. It requests the first page when online and adds a scroll listener for the following
 * pages. getHistory posts user_id, limit and an offset equal to the items already held. The
 * loading flag blocks overlapping page requests, and nomoredata stops paging once the server
 * signals the end.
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
import com.online.matkanow.adapter.PointHistoryAdapter;
import com.online.matkanow.model.ModelPointHistory;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentPointHistory extends Fragment {


    private Activity activity;
    private RecyclerView  recyclerview;
    private LinearLayoutManager mLayoutManager;
    private SharedPreference sharedPreference;
    private Utility utility;
    private String user_id="";
    ImageView loaderView;
    /**
     * True while a scroll-triggered page request is in flight; every callback path sets it back to
     * false.
     */
    boolean loading=false;
    /**
     * Set once a short page or a status other than "1" arrives; it is never reset here, so paging
     * stops for the life of this fragment instance.
     */
    boolean nomoredata=false;
    /**
     * Page size sent to the server, and also the threshold that detects the last page.
     */
    int limit=20;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_point_history,container,false);
        GlobalClass global=(GlobalClass)activity.getApplicationContext();
        global.setFrag(12);
        recyclerview= view.findViewById(R.id.recyclerview);
        recyclerview.setFocusable(false);
        utility=new Utility();
        historyList=new ArrayList();
        loaderView=view.findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderView);
        sharedPreference=new SharedPreference();
        user_id=sharedPreference.getValue(activity,"user_id");
        populateRecyclerView();
        if (utility.isNetworkAvailable(activity)) {
            // The first page is fetched straight away; later pages come only from the scroll
            // listener.
            getHistory();
        }
        // load the next page when the list is scrolled to the bottom
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached; dy!=0 ignores the
                // zero-delta callbacks that RecyclerView sends after layout changes.
                if (!recyclerView.canScrollVertically(1) && dy!=0) {
                    if (!loading && !nomoredata) {
                        // Set before the request so further scroll events at the bottom do nothing
                        // until the callback clears it.
                        loading = true;
                        getHistory();
                    }
                }
            }});
        return view;
    }


    ArrayList historyList;
    PointHistoryAdapter historyAdapter;
    private void populateRecyclerView() {
        recyclerview.addItemDecoration(new DividerItemDecoration(activity,DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerview.setLayoutManager(mLayoutManager);
        historyAdapter = new PointHistoryAdapter(activity,historyList);
        recyclerview.setAdapter(historyAdapter);
    }

    private void getHistory() {
        loaderView.setVisibility(View.VISIBLE);
        final String url = "https://www.playserver.example/FinalApi/point_history";
        RequestParams params = new RequestParams();
        params.put("user_id",user_id);
        params.put("limit",limit);
        // Offset is the count already loaded; for example, after two full pages it is 40, so the
        // third page is requested.
        params.put("offset",historyList.size());
        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
        // No timeout is set here, so the library's default applies.
        client.post(url,params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2"+response);
                loaderView.setVisibility(View.GONE);
                String status=response.optString("status");
                if (status.equals("1")) {
                    String message=response.optString("message");
                    JSONArray array=response.optJSONArray("point_history");

                    // With limit 20, a page of 13 marks the end. A final page of exactly 20 causes
                    // one more request that returns 0 and ends paging then.
                    if (array.length()<limit)
                        nomoredata=true;


                    // An empty page adds nothing and skips the redraw.
                    if (array.length()>0){

                        for (int i=0;i< array.length();i++)
                        {
                            JSONObject obj=array.optJSONObject(i);
                            ModelPointHistory model=new ModelPointHistory();
                            model.setAction(obj.optString("action"));
                            model.setNote(obj.optString("note"));
                            model.setPoint(obj.optString("point"));
                            model.setCreated_date(obj.optString("created_date"));
                            // Appended in server order to the end of the list, which is what makes
                            // the size-based offset line up with the next page.
                            historyList.add(model);
                        }
                        historyAdapter.notifyDataSetChanged();
                    }

                }
                else {
                    // A status other than "1" is treated as the end of the data.
                    nomoredata=true;
                }
                // Cleared after either branch so a later scroll can fetch again, unless nomoredata
                // is now set.
                loading=false;
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String res, Throwable t) {
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loaderView.setVisibility(View.GONE);
                // Failure leaves nomoredata unchanged and shows no message, so the next scroll to
                // the bottom retries the same offset.
                loading=false;
            }

        });

    }
}
