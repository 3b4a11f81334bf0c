/*
 * Shows a list of forum comments loaded from a server and lets the user post a new one.
 * onCreateView reads the stored user id and name and builds the RecyclerView over forumList. When
 * the network is available, it calls getForum to fill that list, and the submit button passes the
 * text field to sentComment. Both requests send the stored "user_token" preference as the
 * Authorization header, and their callbacks hide the loading GIF. forumList is the one list read
 * by each adapter and changed by both requests, so entries from the fetch and the post appear in
 * the same view.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.CommentAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentExpertForum extends Fragment {
    /**
     * Set in onAttach so it is ready before onCreateView; it serves as the Context for
     * preferences, the layout manager, adapters, toasts and dialogs, including inside the async
     * callbacks.
     */
    Activity activity;
    Utility utility;
    EditText commentField;
    RecyclerView recyclerView;
    ImageView loadingImage;
    /**
     * Raw list of HashMap entries with the keys id, user_id, content, created_date, username and,
     * for server entries, reply; CommentAdapter is built over this same instance.
     */
    ArrayList forumList;
    private Button btn_submit_comment;

    private SharedPreference sharedPreference;
    /**
     * Both start empty and are replaced in onCreateView by the stored preference values;
     * sentComment sends userId and shows both as the author of a new local entry.
     */
    String userId = "";
    String userName = "";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_expert_forum, container, false);
        forumList = new ArrayList();
        sharedPreference = new SharedPreference();
        userId = sharedPreference.getValue(activity,"user_id");
        userName = sharedPreference.getValue(activity,"user_name");
        utility = new Utility();
        loadingImage = rootView.findViewById(R.id.img_loader);
        // Glide plays the raw GIF resource in the loader view; each request shows it on start and
        // hides it in every callback.
        Glide.with(this).asGif().load(R.raw.dice1).into(loadingImage);
        commentField = rootView.findViewById(R.id.edt_comment);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        // An adapter is attached at once over the still-empty list, so getAdapter() in sentComment
        // returns an adapter even if getForum never ran.
        recyclerView.setAdapter(new CommentAdapter(activity, forumList));
        btn_submit_comment = rootView.findViewById(R.id.btn_submit_comment);
        btn_submit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the tap does nothing and shows no message.
                if (utility.isNetworkAvailable(activity)) {
                    sentComment(commentField.getText().toString());
                }
            }
        });
        // The first load runs only when online; otherwise the list stays empty until the
        // fragment's view is created again.
        if (utility.isNetworkAvailable(activity)) {
            getForum();
        }
        return rootView;
    }

    /**
     * Asks for entries with limit 100 and start 0. On status "1" it turns each object of the
     * "forum" array into a HashMap, appends it to forumList and attaches a fresh adapter; any
     * other status empties the list.
     */
    private void getForum() {
        loadingImage.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();

        params.put("limit", 100);
        params.put("start", 0);
        Log.e("TAG", "url https://api.betting-app.example/FinalApi/expert_forum");
        Log.e("TAG", "param " + params);
        // Uses port 80 for HTTP and 443 for HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization",sharedPreference.getValue(activity, "user_token"));
        client.post("https://api.betting-app.example/FinalApi/expert_forum", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes JSON failures to the string overload so both kinds of failure hide the
                // loader and show the same toast; String.valueOf turns a missing body into "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadingImage.setVisibility(View.GONE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loadingImage.setVisibility(View.GONE);
                // optString returns an empty string for a missing key, so a reply without "status"
                // takes the else branch.
                String status = response.optString("status");
                if (status.equals("1")) {
                    JSONArray forumArr = response.optJSONArray("forum");
                    // With an empty array the loop is skipped, but a new adapter is still attached
                    // over the existing list.
                    if (forumArr.length() > 0) {
                        for (int i = 0; i < forumArr.length(); i++) {
                            JSONObject jsonObject = forumArr.optJSONObject(i);
                            // optString gives an empty string for absent fields, so each map
                            // always holds all six keys.
                            HashMap post = new HashMap<String, Object>();
                            post.put("id", jsonObject.optString("id"));
                            post.put("user_id", jsonObject.optString("user_id"));
                            post.put("content", jsonObject.optString("content"));
                            post.put("created_date", jsonObject.optString("created_date"));
                            post.put("username", jsonObject.optString("username"));
                            post.put("reply", jsonObject.optString("reply"));
                            forumList.add(post);
                            }
                    }
                    // The new adapter wraps the same forumList instance, so later edits to the
                    // list still reach it.
                    CommentAdapter adapter = new CommentAdapter(activity, forumList);
                    recyclerView.setAdapter(adapter);
                } else {
                    // The list is emptied here, but no adapter is notified.
                    forumList.clear();
                }
            }
        });
    }

    /**
     * Sends the user id and the text as typed, which may be empty. On status "1" it shows a
     * success dialog and updates the list only when the user confirms it.
     */
    final void sentComment(final String content) {
        loadingImage.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();

        params.put("user_id", userId);
        params.put("content", content);
        Log.e("TAG", "url https://api.betting-app.example/FinalApi/submitPost");
        Log.e("TAG", "param " + params);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", sharedPreference.getValue(activity,"user_token"));
        client.post("https://api.betting-app.example/FinalApi/submitPost", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadingImage.setVisibility(View.GONE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loadingImage.setVisibility(View.GONE);
                String status = response.optString("status");
                // The message is shown only in the error dialog.
                String message = response.optString("message");
                if (status.equals("1")) {
                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Comment").setContentText("Your comment Posted!").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            commentField.setText("");
                            // The date is taken from the device clock when the dialog is
                            // confirmed, not when the server accepted the post, and is formatted
                            // as "yyyy-MM-dd HH:mm:ss" in the default time zone.
                            Date date = new Date();
                            Log.d("date", "onClick: "+date.toString());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                HashMap map = new HashMap<String, Object>();
                                // The id is left empty because the server's id is not read from
                                // the response, and no "reply" key is added.
                                map.put("id", "");
                                map.put("user_id", userId);
                                map.put("content", content);
                                map.put("created_date", dateFormat.format(date));
                                map.put("username", userName);
                                // Inserting at index 0 puts the new comment at the top of the
                                // list.
                                forumList.add(0,map);
                            // Notifies whichever adapter is attached now; because every adapter
                            // here wraps forumList, the insert shows either way.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    // Shows the server's message; confirming also clears the text field, so the
                    // unposted text is lost.
                    new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error").setContentText(message).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            commentField.setText("");
                            sweetAlertDialog.cancel();
                        }
                    }).show();
                }
            }

        });
    }

}
