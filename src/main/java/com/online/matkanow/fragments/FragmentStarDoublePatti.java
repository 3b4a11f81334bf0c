/*
 * Shows a ten-tab form for betting on one starline market at one time, then collects the entries
 * and posts them to the server. onAttach caches the activity, onCreate reads the user id and the
 * market, id, time and game from the arguments, and onCreateView inflates the layout and has
 * setViews wire the tabs, spinners and place-bet button. Per-tab bet lists live in the shared
 * application object, and placed_bet gathers them into one request. While resumed, a local
 * broadcast receiver is registered. Several fields are package-private so that the listener,
 * adapter and response-handler classes in this package can read and reset them.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.DoublePattiTabAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

/**
 * Also acts as its own tab listener, so a tab click moves the pager to the matching page.
 */
public class FragmentStarDoublePatti extends Fragment implements TabLayout.BaseOnTabSelectedListener{
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private String user_id = "", game_id = "", bazar_id = "", type = "", bet_date = "";
    SharedPreference preferences;
    private String[] markets, dates;
    Spinner marketSpinner, dateSpinner;
    private String time, bazar;
    private ArrayList arrayList;
    private GlobalClass global;
    DoublePattiTabAdapter tabAdapter;
    private String title_doublep;
    View rootView;
    TextView totalBetText;
    Utility utility;
    /**
     * Holds one running total per tab, ten in all, in tab order; setViews creates it and the bet
     * confirm dialog resets it to zeros.
     */
    int[] pattiValues;
    TextView walletText, bonusWalletText;
    private TextView tv_doublep_title;
    ImageView loaderImage;
    Button placeBetButton;
    NestedScrollView scrollView;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate and later callbacks can use it for
     * preferences, the broadcast manager and the application context.
     */
    Activity activity;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        preferences = new SharedPreference();
        user_id = preferences.getValue(activity, "user_id");
        // Requires arguments carrying these keys; if getArguments() returns null, this line
        // throws.
        bazar = getArguments().getString("bazar");
        bazar_id = getArguments().getString("bazar_id");
        time = getArguments().getString("time");
        game_id = getArguments().getString("game_id");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.frag_star_double_patti, container, false);
        setViews(rootView);
        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Unregisters the same receiver instance that onResume registered, so each register is
        // matched by an unregister and updates arrive only while the fragment is resumed.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver, new IntentFilter("intentd"));
    }

    /**
     * Created once per fragment instance, so register and unregister always refer to the same
     * object.
     */
    private BroadcastReceiver mMessageReceiver = new TotalBetReceiver(this);

    /**
     * Builds a request from every tab's entries and posts it; the response is handled by a handler
     * that keeps a reference to this fragment, which the confirm dialog later uses to clear the
     * form.
     */
    final void placed_bet(){
        // Collect the bets entered on all ten tabs
        ArrayList bets = new ArrayList();
        // Each tab's list comes from the application object; a null list means that tab has no
        // entries and is skipped. Lists are read in tab order 1 to 9 and then 0, matching the tab
        // labels, and each entry's key and val are copied into a new map.
        final ArrayList array1 = global.getArr_double_frag1();
        if(array1 != null){
            for (int i = 0; i < array1.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array1.get(i)).get("key") + "--" + ((HashMap) array1.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array1.get(i)).get("key"));
                map.put("val", ((HashMap) array1.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array2 = global.getArr_double_frag2();
        if(array2 != null){
            for (int i = 0; i < array2.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array2.get(i)).get("key") + "--" + ((HashMap) array2.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array2.get(i)).get("key"));
                map.put("val", ((HashMap) array2.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array3 = global.getArr_double_frag3();
        if(array3 != null){
            for (int i = 0; i < array3.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array3.get(i)).get("key") + "--" + ((HashMap) array3.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array3.get(i)).get("key"));
                map.put("val", ((HashMap) array3.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array4 = global.getArr_double_frag4();
        if(array4 != null){
            for (int i = 0; i < array4.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array4.get(i)).get("key") + "--" + ((HashMap) array4.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array4.get(i)).get("key"));
                map.put("val", ((HashMap) array4.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array5 = global.getArr_double_frag5();
        if(array5 != null){
            for (int i = 0; i < array5.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array5.get(i)).get("key") + "--" + ((HashMap) array5.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array5.get(i)).get("key"));
                map.put("val", ((HashMap) array5.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array6 = global.getArr_double_frag6();
        if(array6 != null){
            for (int i = 0; i < array6.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array6.get(i)).get("key") + "--" + ((HashMap) array6.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array6.get(i)).get("key"));
                map.put("val", ((HashMap) array6.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array7 = global.getArr_double_frag7();
        if(array7 != null){
            for (int i = 0; i < array7.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array7.get(i)).get("key") + "--" + ((HashMap) array7.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array7.get(i)).get("key"));
                map.put("val", ((HashMap) array7.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array8 = global.getArr_double_frag8();
        if(array8 != null){
            for (int i = 0; i < array8.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array8.get(i)).get("key") + "--" + ((HashMap) array8.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array8.get(i)).get("key"));
                map.put("val", ((HashMap) array8.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array9 = global.getArr_double_frag9();
        if(array9 != null){
            for (int i = 0; i < array9.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array9.get(i)).get("key") + "--" + ((HashMap) array9.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array9.get(i)).get("key"));
                map.put("val", ((HashMap) array9.get(i)).get("val"));
                bets.add(map);
            }
        }

        final ArrayList array0 = global.getArr_double_frag0();
        if(array0 != null){
            for (int i = 0; i < array0.size(); i++){
                Log.e("TAG", "arr " + ((HashMap) array0.get(i)).get("key") + "--" + ((HashMap) array0.get(i)).get("val"));
                HashMap map = new HashMap();
                map.put("key", ((HashMap) array0.get(i)).get("key"));
                map.put("val", ((HashMap) array0.get(i)).get("val"));
                bets.add(map);
            }
        }

        // Hides the button and shows the loader as soon as the request is about to go out, so the
        // same bets cannot be submitted again while it is pending.
        placeBetButton.setVisibility(View.GONE);
        loaderImage.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("game_id", game_id);
        params.put("starline_id", bazar_id);
        // Each bet becomes a parameter named from its key, for example key 118 with val 10 is sent
        // as bet_array[118]=10; the list of bets is not checked for emptiness, so with no entries
        // only the three id fields are sent.
        for (int i = 0; i < bets.size(); i++)
            params.put("bet_array[" + ((HashMap) bets.get(i)).get("key") + "]", ((HashMap) bets.get(i)).get("val"));
        Log.e("TAG", "url " + "https://www.betting-host.example/FinalApi/placed_starline_bet");
        Log.e("TAG", "param " + params);
        // Uses the loopj constructor arguments for its no-response workaround flag (off), the HTTP
        // port 80 and the HTTPS port 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Authenticates with the token saved in preferences under user_token, sent unchanged as
        // the Authorization header.
        client.addHeader("Authorization", preferences.getValue(activity, "user_token"));
        client.post("https://www.betting-host.example/FinalApi/placed_starline_bet", params, new StarDoublePattiBetResponseHandler(this));
    }

    /**
     * Fills the date spinner with exactly one entry, the time passed in the arguments; its
     * selection listener only clears focus, so the value cannot change.
     */
    private void populateDate(){
        dates = new String[1];
        dates[0] = time;
        StarDoublePattiDateSpinnerAdapter dateAdapter = new StarDoublePattiDateSpinnerAdapter(this, activity, R.layout.row_spinner_tv, dates);
        dateSpinner.setAdapter(dateAdapter);
        dateSpinner.setOnItemSelectedListener(new DateSelectionListener(this));
    }

    /**
     * Fills the market spinner with exactly one entry, the market name from the arguments, with
     * the same focus-clearing listener.
     */
    private void populateMarket(){
        markets = new String[1];
        markets[0] = bazar;
        FragmentStarDoublePattiMarketSpinnerAdapter marketAdapter = new FragmentStarDoublePattiMarketSpinnerAdapter(this, activity, R.layout.row_spinner_tv, markets);
        marketSpinner.setAdapter(marketAdapter);
        marketSpinner.setOnItemSelectedListener(new MarketSelectionListener(this));
    }

    /**
     * Order matters here: global must be assigned before the tab adapter is built with it, and
     * pattiValues must exist before any total update arrives.
     */
    private void setViews(View rootView){
        preferences = new SharedPreference();
        global = (GlobalClass) activity.getApplicationContext();
        utility = new Utility();
        scrollView = rootView.findViewById(R.id.ns);
        placeBetButton = rootView.findViewById(R.id.btn_signin);
        // Reads user_id again; the value loaded in onCreate is overwritten with the same
        // preference.
        user_id = preferences.getValue(activity, "user_id");
        marketSpinner = rootView.findViewById(R.id.spinner_market);
        dateSpinner = rootView.findViewById(R.id.spinner_date);
        totalBetText = rootView.findViewById(R.id.tv_total_bet);
        tv_doublep_title = rootView.findViewById(R.id.tv_doublep_title);
        loaderImage = rootView.findViewById(R.id.img_loader);
        // Loads an animated GIF into the loader image; it stays hidden until a bet is placed.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
        title_doublep = preferences.getValue(activity, "doublepatti_title");
        tv_doublep_title.setText(title_doublep);
        walletText = rootView.findViewById(R.id.txt_wallet);
        bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);
        // Shows the stored main and bonus wallet balances as saved strings, without any
        // formatting.
        walletText.setText(preferences.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(preferences.getValue(activity, "bonus_wallet_balance"));
        pattiValues = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        arrayList = new ArrayList();
        tabLayout = rootView.findViewById(R.id.tabs);
        viewpager = rootView.findViewById(R.id.pager);
        // Adds ten tabs labelled 1 to 9 and then 0; the adapter receives the resulting count of
        // 10, and tab position 9 is the 0 tab.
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
        tabAdapter = new DoublePattiTabAdapter(getChildFragmentManager(), tabLayout.getTabCount(), global);
        viewpager.setAdapter(tabAdapter);
        tabLayout.addOnTabSelectedListener(this);
        // Syncs in both directions: tab clicks reach the pager through onTabSelected, and swipes
        // reach the tab strip through this page listener.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        placeBetButton.setOnClickListener(new PlaceBetClickListener(this));
        populateMarket();
        populateDate();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab){}

    @Override
    public void onTabSelected(TabLayout.Tab tab){
        // Tab position equals page index, because tabs and pages are created in the same order.
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab){}

    /**
     * Converts a date written as two-digit day, English month abbreviation and four-digit year
     * into the yyyy-MM-dd form. It returns null when parsing fails, and text after a valid date is
     * ignored because parse reads only from the start of the string.
     */
    public String parseDate(String inputDate){
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(inputDate);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Converts a time in hh:mm:ss form to a 12-hour hh:mm form with an AM/PM marker; for example,
     * 09:05:00 becomes 09:05 AM. It returns null if parsing fails.
     */
    public String parseTime(String inputTime){
        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(inputTime);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
