/*
 * Runs the triple patti betting screen. It shows wallet balances from stored preferences, fetches
 * the market list, offers a three-day date choice and a grid of ten triple numbers, and posts the
 * entered amounts as one bet. onCreateView seeds marketList with a placeholder and starts the
 * market request; that request's handler fills the list and calls populateMarket. onCreateView
 * then builds the date spinner and the number grid. Spinner listeners write bazarId, betType and
 * betDate, which BetClickListener checks before placed_bet reads the adapter's amounts. The
 * package-private fields are the state shared with those helper classes.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.online.matkanow.SpacesItemDecoration;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.TrippleAdapter;
import com.online.matkanow.model.ModelMarket;
import com.online.matkanow.model.ModelSingle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

public class FragmentTripplePatti extends Fragment {

    private GlobalClass global;
    Activity activity;
    View rootView;
    SharedPreference preference;
    ImageView loadingImage;
    private ArrayList arrayList;
    ArrayList marketList;
    private RecyclerView recyclerview;
    TrippleAdapter adapter;
    TextView walletText, bonusWalletText;
    private TextView tv_total_bet;
    private String title_tripple;
    private TextView tv_tripple_title;
    private String user_id = "";
    private String game_id = "5";
    /**
     * Empty until a spinner selection sets them; BetClickListener treats empty as not chosen.
     */
    String bazarId = "", betType = "", betDate = "";
    Button betButton;
    Utility utility;
    NestedScrollView scrollView;
    Spinner marketSpinner, dateSpinner;
    private String[] markets;
    String[] dates;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached because onCreateView and the helper classes use it as their Context; onAttach
        // runs before onCreateView, so it is set by then.
        activity = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_tripple_patti, container, false);
        global = (GlobalClass) activity.getApplicationContext();
        global.setFrag(5);
        preference = new SharedPreference();
        utility = new Utility();
        user_id = preference.getValue(activity, "user_id");
        betButton = rootView.findViewById(R.id.btn_signin);
        scrollView = rootView.findViewById(R.id.ns);
        marketSpinner = rootView.findViewById(R.id.spinner_market);
        dateSpinner = rootView.findViewById(R.id.spinner_date);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        tv_total_bet = rootView.findViewById(R.id.tv_total_bet);
        tv_tripple_title = rootView.findViewById(R.id.tv_single_title);
        loadingImage = rootView.findViewById(R.id.img_loader);
        Glide.with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loadingImage);

        title_tripple = preference.getValue(activity, "tripple_title");
        tv_tripple_title.setText(title_tripple);
        walletText = rootView.findViewById(R.id.txt_wallet);
        bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);
        walletText.setText(preference.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));
        arrayList = new ArrayList<>();
        marketList = new ArrayList();
        // The placeholder at position 0 keeps marketList aligned with the spinner labels, and its
        // empty id lets BetClickListener refuse a bet when no real market is picked.
        ModelMarket market = new ModelMarket();
        market.setId("");
        market.setBazar("Select Market");
        market.setOpen_close("");
        market.setActive("");
        market.setStatus("");
        market.setCreated_date("");
        market.setOpen_active_status("");
        market.setClose_active_status("");
        marketList.add(market);
        // The request is asynchronous, so the market spinner is filled later by
        // BazarResponseHandler, while dates and numbers are ready before the view is returned.
        getBazar();
        populateDate();
        populateNumber();
        betButton.setOnClickListener(new BetClickListener(this));
        return rootView;
    }


    private void getBazar() {
        loadingImage.setVisibility(View.VISIBLE);
        Log.e("TAG", "url https://www.betserver.example/FinalApi/bazar_list_get_status");
        // Client on the standard HTTP and HTTPS ports; the stored user token goes out as the
        // Authorization header.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.get("https://www.betserver.example/FinalApi/bazar_list_get_status", null, new BazarResponseHandler(FragmentTripplePatti.this));
    }


    final void placed_bet() {
        ArrayList bets = new ArrayList();
        // only amounts above 9 are sent as bets
        for (int i = 0; i < adapter.array_edt.length; i++) {
            if (adapter.array_edt[i] > 9) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // The key is the amount array's index, not the triple number: if array_edt[3]
                // holds 50, the request gets triple_patti[3]=50.
                hashMap.put("key", i);
                hashMap.put("val", adapter.array_edt[i]);
                bets.add(hashMap);
            }
        }

        // The button stays hidden from here on, since this method never shows it again;
        // TripplePattiBetResponseHandler receives the result.
        betButton.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("bazar_id", bazarId);
        requestParams.put("bazar_type", betType);
        requestParams.put("bet_date", betDate);



        // Each kept amount becomes an indexed form field. An empty bets list still posts the
        // market, type and date, just with no triple_patti fields.
        for (int k = 0; k < bets.size(); k++) {
            requestParams.put("triple_patti[" + ((HashMap) bets.get(k)).get("key") + "]", ((HashMap) bets.get(k)).get("val"));
        }

        Log.e("TAG", "url https://www.betserver.example/FinalApi/triple_patti_bet");
        Log.e("TAG", "param " + requestParams);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.post("https://www.betserver.example/FinalApi/triple_patti_bet", requestParams, new TripplePattiBetResponseHandler(FragmentTripplePatti.this));
    }


    private void populateDate() {
        // Slot 0 is the prompt. Slots 1 to 3 hold today, tomorrow and the day after, because i - 1
        // gives offsets 0, 1 and 2, each written as a two-digit day, an English short month and a
        // four-digit year.
        dates = new String[4];
        dates[0] = "Select Date";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        for (int i = 1; i < 4; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i - 1);
            String day = sdf.format(c.getTime());
            Log.e("TAG", "day " + day);
            dates[i] = day;
        }
        dateSpinner.setAdapter(new TripplePattiDateSpinnerAdapter(FragmentTripplePatti.this, activity, R.layout.row_spinner_tv, dates));
        dateSpinner.setOnItemSelectedListener(new DateSelectedListener(FragmentTripplePatti.this));
    }


    final void populateMarket() {
        // Labels are copied in marketList order, so a spinner position picks the same ModelMarket
        // in MarketSelectedListener; each call replaces the adapter and the listener.
        markets = new String[marketList.size()];
        for (int i = 0; i < marketList.size(); i++) {
            markets[i] = ((ModelMarket) marketList.get(i)).getBazar();
        }
        marketSpinner.setAdapter(new TripplePattiMarketSpinnerAdapter(FragmentTripplePatti.this, activity, R.layout.row_spinner_tv, markets));
        marketSpinner.setOnItemSelectedListener(new MarketSelectedListener(FragmentTripplePatti.this));
    }


    private void populateNumber() {

        // Two columns, so the ten numbers fill five rows.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new SpacesItemDecoration(2, 5, false));
        // triple numbers 000, 111, ... 999
        for (int i = 0; i < 10; i++) {
            ModelSingle modelSingle = new ModelSingle();
            // parseInt drops leading zeros, so the first entry holds 0 rather than 000; the rest
            // hold 111 through 999.
            modelSingle.setNumbers(Integer.parseInt("" + i + i + i));
            arrayList.add(modelSingle);
        }
        adapter = new TrippleAdapter(activity, arrayList, tv_total_bet);
        recyclerview.setAdapter(adapter);
    }


    /**
     * Converts a date from the spinner's day, short month and year form to year-month-day; on
     * ParseException it logs the trace and returns null.
     */
    public String parseDate(String inputDate) {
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
     * Turns 24-hour HH:mm:ss text into 12-hour text with AM or PM, so 14:30:00 becomes 02:30 PM.
     * Input that does not parse gives null, which the caller's string concatenation shows as null.
     */
    public String parseTime(String inputTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date date = null;
        String time = null;
        try {
            date = sdf.parse(inputTime);
            time = sdfs.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Returns start minus end in whole seconds: a start 90 seconds after end gives 90, and an
     * earlier start gives a negative number. If either string fails to parse, it returns 0.
     */
    private int substractTime(String start, String end) {
        int dif = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            Date d1 = format.parse(end);
            Date d2 = format.parse(start);
            long diff = d2.getTime() - d1.getTime();
            dif = (int) (diff / (1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dif;
    }


}
