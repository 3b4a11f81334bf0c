/*
 * Shows a ten-tab pager of single-digit bet forms for one market and time, keeps a running total
 * of the amounts sent from those tabs, and submits every entry to the server. Lifecycle order
 * matters: onAttach stores the activity, onCreate reads the arguments and user id, and
 * onCreateView builds the views through setViews. The tabs report amounts by local broadcast into
 * the bets array while the fragment is resumed. On submit, placed_bet merges ten entry lists held
 * by the application object into one request and updates the wallet texts from the reply.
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
import com.online.matkanow.adapter.SinglePattiTabAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

/**
 * Acts as its own tab listener, so a tapped tab moves the pager. A page-change listener set in
 * setViews moves the tab when the pager is swiped.
 */
public class FragmentStarSinglePatti extends Fragment implements TabLayout.BaseOnTabSelectedListener {
    /**
     * Market label from the "bazar" argument; it is the only entry of the market spinner.
     */
    private String bazar;
    /**
     * Time label from the "time" argument; it is the only entry of the date spinner.
     */
    private String time;
    Activity activity;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    SinglePattiTabAdapter tabAdapter;
    private String[] dates;
    private String[] markets;
    /**
     * Set to an empty list in setViews; placed_bet builds its request from a local list of the
     * same name instead.
     */
    private ArrayList arrayList;
    Spinner dateSpinner, marketSpinner;
    private GlobalClass global;
    Button submitButton;
    /**
     * Ids sent with the bet; bazar_id is posted as "starline_id".
     */
    private String user_id = "", game_id = "", bazar_id = "", type = "", bet_date = "";
    SharedPreference sharedPrefs;
    TextView totalBetView;
    /**
     * Ten running amounts. Indexes 0 to 8 hold tabs "1" to "9" and index 9 holds tab "0", the same
     * order the tabs are added in setViews.
     */
    int bets[];
    View rootView;
    Utility utility;
    ImageView loaderView;
    NestedScrollView scrollView;
    TextView bonusWalletText, walletText;
    private TextView tv_singlep_title;
    private String title_singlep;

    public FragmentStarSinglePatti() {
        // Required empty public constructor
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Keeps the host activity here because onCreate runs after onAttach and needs it for
     * preference reads.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Expects an arguments bundle carrying "bazar", "bazar_id", "time" and "game_id"; a missing
     * key leaves that field null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefs = new SharedPreference();
        user_id = sharedPrefs.getValue(activity, "user_id");
        bazar = getArguments().getString("bazar");
        bazar_id = getArguments().getString("bazar_id");
        time = getArguments().getString("time");
        game_id = getArguments().getString("game_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_star_single_patti, container, false);
        setViews(rootView);
        return rootView;
    }

    /**
     * Keeps the pager on the same position as the selected tab; both use the same ten-item order.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewpager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unregistering here pairs with the registration in onResume, so the total only changes while
     * the fragment is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the local action "intent" that the tab pages broadcast with a "patti" digit
        // and a "val" amount.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver, new IntentFilter("intent"));
    }

    /**
     * Maps the digit in "patti" to its slot in bets and replaces that slot's amount rather than
     * adding to it. For example, patti "3" with val 50 sets bets[2] to 50. A missing "val" stores
     * 0.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getStringExtra("patti").equals("1")) {
                bets[0] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("2")) {
                bets[1] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("3")) {
                bets[2] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("4")) {
                bets[3] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("5")) {
                bets[4] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("6")) {
                bets[5] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("7")) {
                bets[6] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("8")) {
                bets[7] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("9")) {
                bets[8] = intent.getIntExtra("val", 0);
            } else if (intent.getStringExtra("patti").equals("0")) {
                bets[9] = intent.getIntExtra("val", 0);
            }

            // Rebuilds the total from all ten slots on each broadcast, so a replaced amount never
            // counts twice. With bets[0]=20 and bets[2]=50 the view shows "Total Bet: 70".
            int total = 0;
            for (int i = 0; i < bets.length; i++) {
                total = total + bets[i];
            }
            totalBetView.setText("Total Bet: " + total);
        }
    };


    /**
     * Copies the "key" and "val" of each entry from the ten application-level lists, in the order
     * 1 to 9 and then 0, into fresh maps. It then posts them with the user, game and market ids.
     * Success and failure are handled on the client's callbacks, not in this method.
     */
    final void placed_bet() {
        // Built fresh on each submit, so entries from an earlier call are not carried over.
        ArrayList arrayList = new ArrayList<HashMap<String, Object>>();

        ArrayList arr_single_frag1 = global.getArr_single_frag1();
        // A list that is still null is skipped, so tabs that were never filled add nothing.
        if (arr_single_frag1 != null) {
            for (int i = 0; i < arr_single_frag1.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag1
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag1.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag1
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag1
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag2 = global.getArr_single_frag2();
        if (arr_single_frag2 != null) {
            for (int i = 0; i < arr_single_frag2.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag2
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag2.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag2
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag2
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag3 = global.getArr_single_frag3();
        if (arr_single_frag3 != null) {
            for (int i = 0; i < arr_single_frag3.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag3
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag3.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag3
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag3
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag4 = global.getArr_single_frag4();
        if (arr_single_frag4 != null) {
            for (int i = 0; i < arr_single_frag4.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag4
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag4.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag4
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag4
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag5 = global.getArr_single_frag5();
        if (arr_single_frag5 != null) {
            for (int i = 0; i < arr_single_frag5.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag5
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag5.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag5
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag5
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag6 = global.getArr_single_frag6();
        if (arr_single_frag6 != null) {
            for (int i = 0; i < arr_single_frag6.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag6
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag6.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag6
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag6
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag7 = global.getArr_single_frag7();
        if (arr_single_frag7 != null) {
            for (int i = 0; i < arr_single_frag7.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag7
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag7.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag7
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag7
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag8 = global.getArr_single_frag8();
        if (arr_single_frag8 != null) {
            for (int i = 0; i < arr_single_frag8.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag8
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag8.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag8
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag8
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag9 = global.getArr_single_frag9();
        if (arr_single_frag9 != null) {
            for (int i = 0; i < arr_single_frag9.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag9
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag9.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag9
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag9
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        ArrayList arr_single_frag0 = global.getArr_single_frag0();
        if (arr_single_frag0 != null) {
            for (int i = 0; i < arr_single_frag0.size(); i++) {
                Log.e("TAG", "arr " + ((HashMap<String, Object>) arr_single_frag0
                        .get(i)).get("key") + "--"
                        + ((HashMap<String, Object>) arr_single_frag0.get(i))
                        .get("val"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", ((HashMap<String, Object>) arr_single_frag0
                        .get(i)).get("key"));
                map.put("val", ((HashMap<String, Object>) arr_single_frag0
                        .get(i)).get("val"));
                arrayList.add(map);
            }
        }

        // Hiding the button while the request runs stops a second submit. Both the success and
        // failure callbacks show it again.
        submitButton.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("game_id", game_id);
        // The market id goes out under the name "starline_id".
        params.put("starline_id", bazar_id);


        // Each entry becomes a form field named after its key. For example, key "128" with val
        // "10" is sent as bet_array[128]=10.
        for (int i = 0; i < arrayList.size(); i++) {
            params.put("bet_array[" + ((HashMap<String, Object>) arrayList
                    .get(i)).get("key") + "]", ((HashMap<String, Object>) arrayList.get(i)).get("val"));
        }

        String url = "https://www.games-app.example/FinalApi/placed_starline_bet";
        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);

        // Uses the standard ports 80 and 443 for http and https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Sends the stored user token as the Authorization header value with no prefix added.
        client.addHeader("Authorization", sharedPrefs.getValue(activity, "user_token"));
        client.post(url, params, new JsonHttpResponseHandler() {

            // The server's message is shown either way. Only status "1" updates the wallets and
            // opens the success dialog; any other status just restores the button and loader.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderView.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                String status = response.optString("status");
                String message = response.optString("message");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                if (status.equals("1")) {
                    // Missing keys come back as empty strings from optString. The balances are
                    // saved before the views are set from the saved values, so the screen matches
                    // what is stored in preferences.
                    sharedPrefs.save(activity, "wallet_balance", response.optString("point"));
                    sharedPrefs.save(activity, "bonus_wallet_balance", response.optString("extra_point"));
                    walletText.setText(sharedPrefs.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(sharedPrefs.getValue(activity, "bonus_wallet_balance"));
                    // Returns the form to its top so the confirmation and cleared fields are in
                    // view.
                    scrollView.scrollTo(0, 0);
                    utility.hideKeypad(activity);
                    // The entry forms and the running total are only cleared when the user
                    // confirms the dialog, not when the reply arrives.
                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Game")
                            .setContentText("Bet placed successfully!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Asks the adapter to empty the forms held by the pager view.
                                    tabAdapter.clearForm(rootView.findViewById(R.id.pager));
                                    // Resetting all ten slots makes the recomputed total below
                                    // come out as 0.
                                    bets = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                    int total = 0;
                                    for (int i = 0; i < bets.length; i++) {
                                        total = total + bets[i];
                                    }
                                    totalBetView.setText("Total Bet: " + total);
                                }
                            })
                            .show();
                }
            }

            // Passes a JSON error body on to the string handler; a null body is passed as the text
            // "null".
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            // Restores the button and hides the loader so the user can submit again; the server
            // text is only logged.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                loaderView.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
            }
        });
    }

    /**
     * Fills the date spinner with the single time value. Selecting it only clears the spinner's
     * focus and changes no field.
     */
    private void populateDate() {
        dates = new String[1];
        dates[0] = time;
        // Initializing an ArrayAdapter
        StarSinglePattiDateSpinnerAdapter spinnerArrayAdapter = new StarSinglePattiDateSpinnerAdapter(this, activity, R.layout.row_spinner_tv, dates);
        dateSpinner.setAdapter(spinnerArrayAdapter);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {



                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the market spinner with the single market label. Selecting it only clears the
     * spinner's focus and changes no field.
     */
    private void populateMarket() {
        markets = new String[1];
        markets[0] = bazar;
        // Initializing an ArrayAdapter
        StarSinglePattiMarketSpinnerAdapter spinnerArrayAdapter = new StarSinglePattiMarketSpinnerAdapter(this, activity, R.layout.row_spinner_tv, markets);
        marketSpinner.setAdapter(spinnerArrayAdapter);
        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {



                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Finds and fills every view. It must set global before building the tab adapter, which reads
     * the application-level entry lists, and must set bets before any broadcast can arrive in
     * onResume.
     */
    private void setViews(View v) {
        sharedPrefs = new SharedPreference();
        utility = new Utility();
        scrollView = v.findViewById(R.id.ns);
        // Reads the user id again here, after onCreate read it once.
        user_id = sharedPrefs.getValue(activity, "user_id");
        dateSpinner = v.findViewById(R.id.spinner_date);
        marketSpinner = v.findViewById(R.id.spinner_market);
        submitButton = v.findViewById(R.id.btn_signin);
        // The application object is cast to GlobalClass; placed_bet reads its ten entry lists
        // through this reference.
        global = (GlobalClass) activity.getApplicationContext();
        totalBetView = v.findViewById(R.id.tv_total_bet);
        tv_singlep_title = v.findViewById(R.id.tv_singlep_title);
        loaderView = v.findViewById(R.id.img_loader);
        // Plays the animated loader image that is shown while a bet request is running.
        Glide.with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loaderView);
        title_singlep = sharedPrefs.getValue(activity, "singlepatti_title");

        // Starts all ten tab totals at zero for each newly built view.
        bets = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        tv_singlep_title.setText(title_singlep);

        walletText = v.findViewById(R.id.txt_wallet);
        bonusWalletText = v.findViewById(R.id.txt_wallet_bonus);
        walletText.setText(sharedPrefs.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(sharedPrefs.getValue(activity, "bonus_wallet_balance"));


        arrayList = new ArrayList<String>();
        tabLayout = v.findViewById(R.id.tabs);
        viewpager = v.findViewById(R.id.pager);

        // Tab order 1 to 9 and then 0 matches the bets indexes and the order placed_bet merges the
        // lists.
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
        // Gives the adapter the tab count, ten, and the shared application object.
        tabAdapter = new SinglePattiTabAdapter(getChildFragmentManager(), tabLayout.getTabCount(), global);
        viewpager.setAdapter(tabAdapter);
        tabLayout.addOnTabSelectedListener(this);
        // Keeps the selected tab in step with swipes, the reverse of onTabSelected.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before sending so a pending edit does not hide the loader.
                utility.hideKeypad(activity);
                placed_bet();
            }
        });
        // Fills the market spinner first and then the date spinner; neither depends on the other.
        populateMarket();
        populateDate();
    }

    /**
     * Converts the "dd MMM yyyy" format to "yyyy-MM-dd" using English month names. If parsing
     * fails it prints the stack trace and returns null.
     */
    public String parseDate(String time) {
        String inputPattern = "dd MMM yyyy";
        String outputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Converts "hh:mm:ss" to a twelve-hour "hh:mm a" form, so "09:15:00" becomes "09:15 AM". If
     * parsing fails it prints the stack trace and returns null.
     */
    public String parseTime(String time) {
        String inputPattern = "hh:mm:ss";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }
}
