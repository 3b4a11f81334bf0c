/*
 * A fragment that shows a list of rates and fetches starline results from a remote endpoint,
 * listing the results in a second list. The rates list comes from the fragment's arguments.
 * onAttach captures the activity. onCreate prepares the lists that onCreateView's setViews then
 * binds, and setViews starts the request last. The request's success callback fills the shared
 * serviceTypes and firstTypeResults lists, labels the first button and attaches a new
 * StarlineAdapter.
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
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.adapter.RateAdapter;
import com.online.matkanow.adapter.StarlineAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentStarline
  extends Fragment
  implements View.OnClickListener
{
  /**
   * Set in onAttach, which runs before onCreate, so onCreate and setViews can use it as a Context.
   */
  Activity activity;
  Button firstButton;
  /**
   * Rebuilt on each successful fetch; each row is a HashMap of string fields copied from one
   * first_type entry.
   */
  ArrayList firstTypeResults;
  ImageView loaderImage;
  private ArrayList arrayList_game;
  private RecyclerView recyclerview_rates;
  RecyclerView resultsRecycler;
  /**
   * One map per service_type entry. Entries are appended and never cleared here, so index 0 is the
   * first type ever received.
   */
  ArrayList serviceTypes;
  private SharedPreference sharedPreference;
  private String user_id = "";
  
  /**
   * Shows the loader until either callback hides it, and sends the stored user_token as the
   * Authorization header.
   */
  private void fetch_starline()
  {
    loaderImage.setVisibility(View.VISIBLE);
    Log.e("TAG", "url https://www.gameserver.example/FinalApi/starline");
    AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
    client.addHeader("Authorization", sharedPreference.getValue(this.activity, "user_token"));
    client.get("https://www.gameserver.example/FinalApi/starline", null, new JsonHttpResponseHandler()
    {
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
      {
        // Forwards JSON failures to the string overload so both failure kinds log and hide the
        // loader the same way.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
      }
      
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
      {
        Log.e("TAG", "fail1 " + responseString);
        Log.e("TAG", "fail1 " + throwable);
        loaderImage.setVisibility(View.GONE);
      }
      
      public void onSuccess(int statusCode, Header[] headers, JSONObject response)
      {
        Log.e("TAG", "suc" + response);
        loaderImage.setVisibility(View.GONE);
        String status = response.optString("status");
        JSONObject starline = response.optJSONObject("starline");
        // Any status other than "1" leaves the lists and adapters untouched.
        if (status.equals("1"))
        {
          JSONArray serviceTypeArray = starline.optJSONArray("service_type");
          int i = 0;
          while (i < serviceTypeArray.length())
          {
            JSONObject item = serviceTypeArray.optJSONObject(i);
            HashMap map = new HashMap();
            map.put("id", item.optString("id"));
            map.put("title", item.optString("title"));
            map.put("created_date", item.optString("created_date"));
            serviceTypes.add(map);
            i += 1;
          }
          // Needs at least one service type; an empty array would make get(0) throw.
          firstButton.setText((CharSequence)((HashMap)serviceTypes.get(0)).get("title"));
          JSONArray firstTypeArray = starline.optJSONArray("first_type");
          // Cleared before refilling so a repeated fetch does not duplicate rows.
          firstTypeResults.clear();
          i = 0;
          while (i < firstTypeArray.length())
          {
            JSONObject item = firstTypeArray.optJSONObject(i);
            HashMap map = new HashMap();
            map.put("id", item.optString("id"));
            map.put("service_result_type_id", item.optString("service_result_type_id"));
            map.put("service_time", item.optString("service_time"));
            map.put("show_result", item.optString("show_result"));
            map.put("service_digit", item.optString("service_digit"));
            map.put("service_result", item.optString("service_result"));
            map.put("submit_status", item.optString("submit_status"));
            map.put("upload_date", item.optString("upload_date"));
            map.put("created_date", item.optString("created_date"));
            map.put("show", item.optString("show"));
            // Every result row is tagged with the first service type's title, while bazar_id holds
            // the row's own id.
            map.put("bazar", ((HashMap)serviceTypes.get(0)).get("title"));
            map.put("bazar_id", item.optString("id"));
            firstTypeResults.add(map);
            i += 1;
          }
          // A new adapter is attached on each success rather than notifying the old one.
          StarlineAdapter adapter = new StarlineAdapter(activity, firstTypeResults);
          resultsRecycler.setAdapter(adapter);
        }
      }
    });
  }
  
  private void setListeners() {}
  
  private void setViews(View view)
  {
    loaderImage = view.findViewById(R.id.img_loader);
    // The loader is an animated GIF loaded through Glide; visibility is toggled by fetch_starline.
    Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
    firstButton = view.findViewById(R.id.btn_first);
    recyclerview_rates = view.findViewById(R.id.recyclerview_rates);
    recyclerview_rates.setFocusable(false);
    recyclerview_rates.setLayoutManager(new LinearLayoutManager(this.activity));
    resultsRecycler = view.findViewById(R.id.recyclerview_results1);
    resultsRecycler.setFocusable(false);
    resultsRecycler.setLayoutManager(new LinearLayoutManager(this.activity));
    RateAdapter adapter = new RateAdapter(this.activity, this.arrayList_game);
    recyclerview_rates.setAdapter(adapter);
    setListeners();
    // Runs last because the callbacks use loaderImage, firstButton and resultsRecycler, which must
    // already be assigned.
    fetch_starline();
  }
  
  public void onAttach(Context context)
  {
    super.onAttach(context);
    activity = getActivity();
  }
  
  public void onClick(View view)
  {
  }
  
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    sharedPreference = new SharedPreference();
    // Depends on activity having been set by onAttach.
    user_id = sharedPreference.getValue(this.activity, "user_id");
    // The argument list is copied so the removals below do not alter the caller's list.
    arrayList_game = new ArrayList((ArrayList)getArguments().getSerializable("key"));
    // The removals shift indices. From original items 0 to 7, remove(1) leaves 0,2,3,4,5,6,7, and
    // three remove(3) calls drop originals 4, 5 and 6, leaving 0,2,3,7. The list therefore needs
    // at least seven entries, or a removal throws IndexOutOfBoundsException.
    arrayList_game.remove(1);
    arrayList_game.remove(3);
    arrayList_game.remove(3);
    arrayList_game.remove(3);
    serviceTypes = new ArrayList();
    firstTypeResults = new ArrayList();
  }
  
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // The layout is inflated without attaching it, since the fragment manager adds the returned
    // view to the container.
    View view = inflater.inflate(R.layout.frag_starline, container, false);
    setViews(view);
    return view;
  }
}
