/*
 * Shows a betting screen with ten tabs labelled 1 to 9 and 0, a market spinner and a date spinner,
 * and submits the combined bets to a remote API. On creation it builds the tabs and pager, then,
 * if a network is available, fetches the market list and fills the date spinner with today and the
 * next two days. Broadcasts with action "intentd" carry per-tab totals; they are received only
 * between onResume and onPause, and the fragment sums them into the total label. Placing a bet
 * needs a market, a type and a date chosen through the spinners; it then gathers the ten per-tab
 * bet lists held on the shared GlobalClass and posts them as one request.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.DoublePattiTabAdapter;
import com.online.matkanow.model.ModelMarket;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

/**
 * Serves as its own tab listener so that tapping a tab moves the pager; the opposite direction,
 * pager swipe to tab highlight, is wired in onCreateView.
 */
public class FragmentDoublePatti extends Fragment implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    /**
     * game_id is fixed at "4" and sent with every bet; user_id is filled from preferences in
     * onCreateView.
     */
    private String user_id = "", game_id = "4", title_doublep;
    Spinner marketSpinner, dateSpinner;
    private GlobalClass global;
    /**
     * Index 0 holds the "Select Market" placeholder, followed by an open entry and a close entry
     * for each bazar, so a spinner position is also an index into this list.
     */
    ArrayList marketList;
    TextView walletText, bonusWalletText, totalBetText;
    Utility utility;
    NestedScrollView scrollView;
    Button placeBetButton;
    SharedPreference preference;
    Activity activity;
    /**
     * Spinner labels built from marketList in the same order, keeping positions aligned with
     * marketList.
     */
    private String[] markets;
    /**
     * Four entries: the "Select Date" placeholder, then three consecutive days starting today.
     */
    String[] dateOptions;
    ImageView loaderView;
    View rootView;
    private ArrayList arrayList;
    /**
     * One running total per tab: indices 0 to 8 hold tabs "1" to "9", and index 9 holds tab "0".
     */
    int pattiBets[];
    private TabLayout tabLayout;
    private ViewPager viewpager;
    DoublePattiTabAdapter pagerAdapter;
    /**
     * Each stays empty until chosen in a spinner, and the place-bet button refuses to submit while
     * any is empty; betDate holds the yyyy-MM-dd form.
     */
    String bazarId = "", bazarType = "", betDate = "";
    private TextView tv_doublep_title;

    /**
     * Caches the host activity; onCreateView, the receiver and the network callbacks all use it as
     * their Context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_doublepatti, container, false);
        preference = new SharedPreference();
        // The Application object cast to GlobalClass; placed_bet reads the per-tab bet lists
        // stored there.
        global = (GlobalClass) activity.getApplicationContext();
        global.setFrag(4);
        utility = new Utility();
        scrollView = rootView.findViewById(R.id.ns);
        placeBetButton = rootView.findViewById(R.id.btn_signin);
        // Read once per view creation, so a changed stored user id is only picked up when the view
        // is rebuilt.
        user_id = preference.getValue(activity, "user_id");
        marketSpinner = rootView.findViewById(R.id.spinner_market);
        dateSpinner = rootView.findViewById(R.id.spinner_date);
        totalBetText = rootView.findViewById(R.id.tv_total_bet);
        tv_doublep_title = rootView.findViewById(R.id.tv_doublep_title);
        loaderView = rootView.findViewById(R.id.img_loader);
        // Animated loader shown while a request is in flight and hidden again by the request
        // callbacks.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderView);
        title_doublep = preference.getValue(activity, "doublepatti_title");
        tv_doublep_title.setText(title_doublep);
        walletText = rootView.findViewById(R.id.txt_wallet);
        bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);
        // Balances are shown as the stored strings; this screen does not refresh them.
        walletText.setText(preference.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));
        // Totals restart at zero each time the view is created, until broadcasts arrive again.
        pattiBets = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        arrayList = new ArrayList();
        // Initializing the TabLayout
        tabLayout = rootView.findViewById(R.id.tabs);
        viewpager = rootView.findViewById(R.id.pager);
        // Adding Tabs
        tabLayout.addTab(tabLayout.newTab().setText("1"));
        tabLayout.addTab(tabLayout.newTab().setText("2"));
        tabLayout.addTab(tabLayout.newTab().setText("3"));
        tabLayout.addTab(tabLayout.newTab().setText("4"));
        tabLayout.addTab(tabLayout.newTab().setText("5"));
        tabLayout.addTab(tabLayout.newTab().setText("6"));
        tabLayout.addTab(tabLayout.newTab().setText("7"));
        tabLayout.addTab(tabLayout.newTab().setText("8"));
        tabLayout.addTab(tabLayout.newTab().setText("9"));
        tabLayout.addTab(tabLayout.newTab().setText("0"));
        //Creating our pager adapter
        pagerAdapter = new DoublePattiTabAdapter(getChildFragmentManager(), tabLayout.getTabCount(), global);
        //Adding adapter to pager
        viewpager.setAdapter(pagerAdapter);
        //Adding onTabSelectedListener to swipe views
        tabLayout.addOnTabSelectedListener(this);
        // Swiping the pager updates the selected tab, completing the two-way sync with
        // onTabSelected.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        marketList = new ArrayList();
        // Placeholder market with empty id and open_close, so selecting position 0 leaves bazarId
        // and bazarType empty and the button reports "Select Market".
        ModelMarket modelMarket = new ModelMarket();
        modelMarket.setId("");
        modelMarket.setBazar("Select Market");
        modelMarket.setOpen_close("");
        modelMarket.setActive("");
        modelMarket.setStatus("");
        modelMarket.setCreated_date("");
        modelMarket.setOpen_active_status("");
        modelMarket.setClose_active_status("");
        marketList.add(modelMarket);

        // Checks run in order market, type, date, and only the first missing value is reported in
        // a toast.
        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bazarId.isEmpty()) {
                    Toast.makeText(activity, "Select Market", Toast.LENGTH_SHORT).show();
                } else if (bazarType.isEmpty()) {
                    Toast.makeText(activity, "Select Type", Toast.LENGTH_SHORT).show();
                } else if (betDate.isEmpty()) {
                    Toast.makeText(activity, "Select Date", Toast.LENGTH_SHORT).show();
                } else {
                    // With no network nothing is sent and no message is shown here.
                    if (utility.isNetworkAvailable(activity)) {
                        utility.hideKeypad(activity);
                        placed_bet();
                    }

                }

            }
        });

        // If offline at creation, neither spinner is filled and this method does not retry.
        if (utility.isNetworkAvailable(activity)) {
            getBazar();
            populateDate();
        }
        return rootView;
    }

    /**
     * Receives per-tab totals: the "patti" extra names the tab and "val" holds that tab's current
     * total, which replaces (not adds to) the stored value.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            if (intent.getStringExtra("patti").equals("1")) {
                pattiBets[0] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("2")) {
                pattiBets[1] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("3")) {
                pattiBets[2] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("4")) {
                pattiBets[3] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("5")) {
                pattiBets[4] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("6")) {
                pattiBets[5] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("7")) {
                pattiBets[6] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("8")) {
                pattiBets[7] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("9")) {
                pattiBets[8] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("0")) {
                pattiBets[9] = intent.getIntExtra("val", 0);
            }
            // The total is recomputed from all ten slots on every broadcast, e.g. tab "1"
            // reporting 20 and tab "0" reporting 30 with the others at zero shows "Total Bet: 50".
            int total = 0;
            for (int j = 0; j < pattiBets.length; j++) {
                total = total + pattiBets[j];
            }
            totalBetText.setText("Total Bet: " + total);
        }
    };

    /**
     * Fetches the bazar list with the stored token, expands it into marketList and then fills the
     * market spinner.
     */
    private void getBazar() {
        loaderView.setVisibility(View.VISIBLE);
        Log.e("TAG", "url https://api.betting.example/FinalApi/bazar_list_get_status");
        // Arguments are loopj's flag for the no-response retry workaround (off) and the HTTP and
        // HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.get("https://api.betting.example/FinalApi/bazar_list_get_status", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderView.setVisibility(View.GONE);
                // optString yields an empty string when a key is missing, so a missing status
                // never equals "1".
                String status = response.optString("status");
                String message = response.optString("message");
                JSONArray bazar = response.optJSONArray("bazar_list");
                // On any status other than "1" the loader is hidden but populateMarket is not
                // called, so the market spinner gets no adapter.
                if (status.equals("1")) {
                    // Each bazar adds two entries, open then close, so a list of 3 bazars gives
                    // marketList 7 entries including the placeholder.
                    for (int i = 0; i < bazar.length(); i++) {
                        JSONObject object = null;
                        try {
                            object = bazar.getJSONObject(i);
                            ModelMarket market = new ModelMarket();
                            market.setId(object.optString("id"));
                            // Label combines name, side and converted time, e.g. open_time
                            // "14:30:00" becomes "02:30 PM"; an unparseable time makes parseTime
                            // return null, which is appended as text.
                            market.setBazar(object.optString("bazar") + " Open " + parseTime(object.optString("open_time")));
                            market.setOpen_close("open");
                            // The open entry takes its active flag from open_active_status, while
                            // the close entry below uses close_active_status.
                            market.setActive(object.optString("open_active_status"));
                            market.setStatus(object.optString("status"));
                            market.setCreated_date(object.optString("created_date"));
                            market.setOpen_active_status(object.optString("open_active_status"));
                            marketList.add(market);

                            ModelMarket market1 = new ModelMarket();
                            market1.setId(object.optString("id"));
                            market1.setBazar(object.optString("bazar") + " Close " + parseTime(object.optString("close_time")));
                            market1.setOpen_close("close");
                            market1.setActive(object.optString("close_active_status"));
                            market1.setStatus(object.optString("status"));
                            market1.setCreated_date(object.optString("created_date"));
                            market1.setOpen_active_status(object.optString("close_active_status"));
                            marketList.add(market1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called once after the whole list is built, so the spinner labels and
                    // marketList stay in step.
                    populateMarket();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Forwards to the string overload so both failure forms hide the loader and show
                // the same toast.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loaderView.setVisibility(View.GONE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
            }
        });
    }

    /**
     * Converts a 24-hour "HH:mm:ss" string to 12-hour "hh:mm a", e.g. "09:05:00" to "09:05 AM";
     * returns null when parsing fails.
     */
    public String parseTime(String time) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        String showdate = null;
        try {
            Date getdate = displayFormat.parse(time);
            showdate = parseFormat.format(getdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return showdate;
    }

    /**
     * Converts a spinner label in "dd MMM yyyy" form to the "yyyy-MM-dd" form sent as bet_date;
     * returns null when parsing fails.
     */
    public String parseDate(String date) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        String showdate = null;
        try {
            Date getdate = displayFormat.parse(date);
            showdate = parseFormat.format(getdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return showdate;
    }

    /**
     * Gathers the bets from the ten per-tab lists on GlobalClass, in tab order 1 to 9 then 0, and
     * posts them with the chosen market, side and date.
     */
    final void placed_bet() {
        ArrayList<HashMap<String, Object>> arr = new ArrayList<HashMap<String, Object>>();
        // A null list, meaning that tab has stored nothing, is skipped; each entry's "key" and
        // "val" are copied into a new map in arr.
        ArrayList arr_doublef1 = global.getArr_double_frag1();
        if (arr_doublef1 != null) {
            for (int i = 0; i < arr_doublef1.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef1.get(i)).get("key") + "--" + ((HashMap) arr_doublef1.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef1.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef1.get(i)).get("val"));
                arr.add(bet);
            }

        }
        ArrayList arr_doublef2 = global.getArr_double_frag2();
        if (arr_doublef2 != null) {
            for (int i = 0; i < arr_doublef2.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef2.get(i)).get("key") + "--" + ((HashMap) arr_doublef2.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef2.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef2.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef3 = global.getArr_double_frag3();
        if (arr_doublef3 != null) {
            for (int i = 0; i < arr_doublef3.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef3.get(i)).get("key") + "--" + ((HashMap) arr_doublef3.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef3.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef3.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef4 = global.getArr_double_frag4();
        if (arr_doublef4 != null) {
            for (int i = 0; i < arr_doublef4.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef4.get(i)).get("key") + "--" + ((HashMap) arr_doublef4.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef4.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef4.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef5 = global.getArr_double_frag5();
        if (arr_doublef5 != null) {
            for (int i = 0; i < arr_doublef5.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef5.get(i)).get("key") + "--" + ((HashMap) arr_doublef5.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef5.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef5.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef6 = global.getArr_double_frag6();
        if (arr_doublef6 != null) {
            for (int i = 0; i < arr_doublef6.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef6.get(i)).get("key") + "--" + ((HashMap) arr_doublef6.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef6.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef6.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef7 = global.getArr_double_frag7();
        if (arr_doublef7 != null) {
            for (int i = 0; i < arr_doublef7.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef7.get(i)).get("key") + "--" + ((HashMap) arr_doublef7.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef7.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef7.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef8 = global.getArr_double_frag8();
        if (arr_doublef8 != null) {
            for (int i = 0; i < arr_doublef8.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef8.get(i)).get("key") + "--" + ((HashMap) arr_doublef8.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef8.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef8.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef9 = global.getArr_double_frag9();
        if (arr_doublef9 != null) {
            for (int i = 0; i < arr_doublef9.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef9.get(i)).get("key") + "--" + ((HashMap) arr_doublef9.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef9.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef9.get(i)).get("val"));
                arr.add(bet);
            }
        }
        ArrayList arr_doublef0 = global.getArr_double_frag0();
        if (arr_doublef0 != null) {
            for (int i = 0; i < arr_doublef0.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap) arr_doublef0.get(i)).get("key") + "--" + ((HashMap) arr_doublef0.get(i)).get("val"));
                HashMap<String, Object> bet = new HashMap<String, Object>();
                bet.put("key", ((HashMap) arr_doublef0.get(i)).get("key"));
                bet.put("val", ((HashMap) arr_doublef0.get(i)).get("val"));
                arr.add(bet);
            }
        }
        // The button is hidden and the loader shown before the request is sent, so the bet cannot
        // be submitted a second time while this request is pending.
        placeBetButton.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("game_id", game_id);
        params.put("bazar_id", bazarId);
        params.put("bazar_type", bazarType);
        params.put("bet_date", betDate);
        // Each bet becomes a form field named with the key in brackets, so key k with val v is
        // sent as bet_array[k]=v.
        for (int i = 0; i < arr.size(); i++) {
            params.put("bet_array[" + arr.get(i).get("key") + "]", arr.get(i).get("val"));
        }
        Log.e("TAG", "url https://api.betting.example/FinalApi/placed_bet");
        Log.e("TAG", "param " + params);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        // The response is handled by DoublePattiBetResponseHandler, which receives this fragment.
        client.post("https://api.betting.example/FinalApi/placed_bet", params, new DoublePattiBetResponseHandler(this));
    }

    /**
     * Builds the label array from marketList and attaches the adapter and selection listener to
     * the market spinner.
     */
    final void populateMarket() {
        markets = new String[marketList.size()];
        for (int i = 0; i < marketList.size(); i++) {
            markets[i] = ((ModelMarket) marketList.get(i)).getBazar();
        }
        marketSpinner.setAdapter(new DoublePattiMarketSpinnerAdapter(this, activity, R.layout.row_spinner_tv, markets));

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selected_item = (String) parent.getItemAtPosition(pos);
                // Position indexes marketList directly; position 0 yields the placeholder's empty
                // id and type.
                bazarId = ((ModelMarket) marketList.get(pos)).getId();
                bazarType = ((ModelMarket) marketList.get(pos)).getOpen_close();
                // Only real markets raise a toast; picking the placeholder silently clears the
                // selection.
                if (pos > 0) {

                    Toast.makeText(activity, "Selected : " + selected_item, Toast.LENGTH_SHORT).show();
                }
                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Fills the date spinner with the placeholder and three days starting today, formatted "dd MMM
     * yyyy".
     */
    private void populateDate() {
        dateOptions = new String[4];
        dateOptions[0] = "Select Date";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        for (int j = 1; j < 4; j++) {
            Calendar c = Calendar.getInstance();
            // Offset is j minus 1 days, so entries 1, 2 and 3 are today, tomorrow and the day
            // after.
            c.add(Calendar.DATE, (j - 1));
            String day = sdf.format(c.getTime());
            Log.e("TAG", "day " + day);
            dateOptions[j] = day;
        }

        dateSpinner.setAdapter(new DoublePattiDateSpinnerAdapter(this, activity, R.layout.row_spinner_tv, dateOptions));

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selected_item = (String) parent.getItemAtPosition(pos);
                // Picking the placeholder leaves betDate at its previous value rather than
                // clearing it.
                if (pos > 0) {
                    // The displayed label is converted to yyyy-MM-dd before it is stored.
                    betDate = parseDate(dateOptions[pos]);
                    Toast.makeText(activity, "Selected : " + selected_item, Toast.LENGTH_SHORT).show();
                }
                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Spinner adapter that shows each label in a row_spinner_tv row, using the same row for the
     * closed spinner and its dropdown.
     */
    class MarketSpinnerAdapter extends ArrayAdapter {

        private Activity activity;
        private String[] data;

        public MarketSpinnerAdapter(Activity act, int textViewResourceId, String[] objects) {
            super(act, textViewResourceId, objects);
            this.activity = act;
            this.data = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return view(position, convertView, parent);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return view(position, convertView, parent);
        }

        /**
         * A new row is inflated on every call rather than reusing convertView, and its
         * country_name text is set from data at this position.
         */
        public View view(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView textView = view.findViewById(R.id.country_name);
            textView.setText(data[position]);
            return view;
        }
    }

    /**
     * Same rendering as MarketSpinnerAdapter, applied to the date labels.
     */
    class DateSpinnerAdapter extends ArrayAdapter {

        private Activity activity;
        private String[] data;

        public DateSpinnerAdapter(Activity act, int textViewResourceId, String[] objects) {
            super(act, textViewResourceId, objects);
            this.activity = act;
            this.data = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return view(position, convertView, parent);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return view(position, convertView, parent);
        }

        /**
         * Inflates a new row_spinner_tv row each call and sets its country_name text to the date
         * label at this position.
         */
        public View view(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView textView = view.findViewById(R.id.country_name);
            textView.setText(data[position]);
            return view;
        }
    }

    /**
     * Unregisters in onPause to pair with the onResume registration; totals broadcast while paused
     * are not received, and pattiBets keeps its last values.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
    }

    /**
     * The receiver is registered only while the fragment is resumed, listening for action
     * "intentd".
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver, new IntentFilter("intentd"));
    }

    /**
     * Moves the pager to the tapped tab's page; positions match because tabs and pages share the
     * same order.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewpager.setCurrentItem(tab.getPosition());
    }

    /**
     * No action is needed when a tab loses selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
