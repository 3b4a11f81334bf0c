/*
 * Shows the notifications list, fetched once from the server each time the view is created.
 * onCreateView tags the application object with screen number 15, starts the loader GIF and reads
 * the stored user id. It then builds the RecyclerView around notiList and, only if the network is
 * available, calls getNotifications. That method posts an empty parameter set with the stored
 * token as the Authorization header. A status of "1" turns each returned entry into a ModelNoti
 * appended to notiList. A failed request hides the loader and shows a toast.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.NotiAdapter;
import com.online.matkanow.model.ModelNoti;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentNoti extends Fragment {


    /**
     * Host activity captured in onAttach; it is the context for the adapter, preferences, the
     * request and the toast, so it must be set before onCreateView runs.
     */
    private Activity activity;
    private RecyclerView  recyclerview;
    private LinearLayoutManager mLayoutManager;
    private SharedPreference sharedPreference;
    private Utility utility;
    private String user_id="";
    ImageView loaderView;
    boolean loading=false;
    private boolean nomoredata=false;
    private int limit=20;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_noti,container,false);
        // The cast assumes the application object is a GlobalClass; any other application class
        // would throw ClassCastException here.
        GlobalClass global=(GlobalClass)activity.getApplicationContext();
        global.setFrag(15);
        recyclerview= view.findViewById(R.id.recyclerview);
        recyclerview.setFocusable(false);
        utility=new Utility();
        // The list must exist before populateRecyclerView, because the adapter is given this same
        // instance and later appends in onSuccess reach the screen through it.
        notiList=new ArrayList();
        loaderView=view.findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderView);
        sharedPreference=new SharedPreference();
        user_id=sharedPreference.getValue(activity,"user_id");
        // The adapter is built before the request starts, so it already exists when the callback
        // calls notifyDataSetChanged.
        populateRecyclerView();
        // Without a network no request is made and the list stays empty, with no message to the
        // user.
        if (utility.isNetworkAvailable(activity)) {
            getNotifications();
        }
        return view;
    }


    /**
     * Raw list of ModelNoti objects shared with notiAdapter; only onSuccess adds to it, and
     * nothing here clears it.
     */
    ArrayList notiList;
    NotiAdapter notiAdapter;
    private void populateRecyclerView() {
        recyclerview.addItemDecoration(new DividerItemDecoration(activity,DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerview.setLayoutManager(mLayoutManager);
        notiAdapter = new NotiAdapter(activity,notiList);
        recyclerview.setAdapter(notiAdapter);
    }

    private void getNotifications() {
        loaderView.setVisibility(View.VISIBLE);
        final String url = "https://www.playserver.example/FinalApi/notification_list";
        RequestParams params = new RequestParams();

        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);
        // Plain http goes through port 80 and https through 443; the false flag keeps the
        // library's default socket handling.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The token is read from preferences at call time, so it is sent as whatever value is
        // stored when the request starts.
        client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
        // 20000 ms, so the request fails through onFailure after 20 seconds without a reply.
        client.setTimeout(20000);
        client.post(url,params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2"+response);
                loaderView.setVisibility(View.GONE);
                String status=response.optString("status");
                // Any other status, for example "0", leaves the list unchanged and hides the
                // loader without telling the user.
                if (status.equals("1")) {
                    String message=response.optString("message");
                    JSONArray array=response.optJSONArray("notification_list");
                    // An empty array adds nothing and skips the redraw.
                    if (array.length()>0){
                        for (int i=0;i< array.length();i++)
                        {
                            // optString returns "" for a missing key, so an entry without a title,
                            // message or created_date still yields a model with empty text.
                            JSONObject obj=array.optJSONObject(i);
                            ModelNoti model=new ModelNoti();
                            model.setTitle(obj.optString("title"));
                            model.setNoti(obj.optString("message"));
                            model.setDate(obj.optString("created_date"));
                            notiList.add(model);
                        }
                        // A single full redraw after all entries are appended, rather than one per
                        // item.
                        notiAdapter.notifyDataSetChanged();
                    }


                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Forwards the JSON error body as text so both failure paths share one handler; a
                // null body is passed on as the string "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String res, Throwable t) {
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loaderView.setVisibility(View.GONE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                loading=false;
            }

        });

    }
}
