/*
 * A starline single-bet screen that takes the market name, market id, time and game id from its
 * arguments. It shows the market and time in two one-entry spinners and lists ten digit rows in a
 * two-column grid backed by SingleAdapter. Fragment lifecycle order matters: onAttach stores the
 * activity, onCreate reads arguments and the stored user id, and onCreateView builds every view
 * through setViews. Tapping the place-bet button sends the typed amounts, with the saved user
 * token, to the starline bet endpoint. On success it saves the returned wallet balances to
 * SharedPreference, refreshes both labels and clears the form.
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
import com.online.matkanow.SharedPreference;
import com.online.matkanow.SpacesItemDecoration;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.SingleAdapter;
import com.online.matkanow.model.ModelSingle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

/**
 * The click listener interface is implemented, but onClick handles no view ids.
 */
public class FragmentStarSingle extends Fragment implements View.OnClickListener {

    private TextView tv_single_title;
    Button placeBetButton;
    NestedScrollView scrollView;
    Spinner marketSpinner;
    Spinner dateSpinner;
    TextView walletText;
    TextView bonusWalletText;
    ImageView loaderImage;
    SharedPreference sharedPreference;
    Utility utility;
    View rootView;
    SingleAdapter singleAdapter;
    private String title_single;
    Activity activity;
    private RecyclerView recyclerview;
    private TextView tv_total_bet;
    private String user_id = "";
    private String game_id = "";
    private String bazar_id = "";
    private String type = "";
    private String bet_date = "";
    private String bazar = "";
    private String time = "";
    private String[] markets;
    private String[] dates;
    private ArrayList arrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference = new SharedPreference();
        user_id = sharedPreference.getValue(activity, "user_id");

        // getArguments() must return a Bundle, or this throws. Any of the four keys that is
        // missing leaves its field null.
        bazar = getArguments().getString("bazar");
        bazar_id = getArguments().getString("bazar_id");
        time = getArguments().getString("time");
        game_id = getArguments().getString("game_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_star_single, container, false);
        setViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreate, so the activity is available when onCreate reads the stored user
        // id.
        activity = getActivity();
    }

    private void setViews(View v) {
        sharedPreference = new SharedPreference();
        utility = new Utility();
        user_id = sharedPreference.getValue(activity, "user_id");

        placeBetButton = v.findViewById(R.id.btn_signin);
        scrollView = v.findViewById(R.id.ns);
        marketSpinner = v.findViewById(R.id.spinner_market);
        dateSpinner = v.findViewById(R.id.spinner_date);
        recyclerview = v.findViewById(R.id.recyclerview);
        tv_total_bet = v.findViewById(R.id.tv_total_bet);
        tv_single_title = v.findViewById(R.id.tv_single_title);
        loaderImage = v.findViewById(R.id.img_loader);

        // The GIF loader takes the button's place while a bet request is in flight.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
        title_single = sharedPreference.getValue(activity, "single_title");
        tv_single_title.setText(title_single);
        arrayList = new ArrayList();

        walletText = v.findViewById(R.id.txt_wallet);
        bonusWalletText = v.findViewById(R.id.txt_wallet_bonus);
        walletText.setText(sharedPreference.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(sharedPreference.getValue(activity, "bonus_wallet_balance"));
        // The spinners and grid are filled before the button listener is set, so singleAdapter
        // already exists when placed_bet reads array_edt.
        populateMarket();
        populateDate();
        populateNumber();
        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utility.hideKeypad(activity);
                placed_bet();
            }
        });
    }

    private void setListeners() {
    }

    /**
     * Collects each amount in singleAdapter.array_edt that is 10 or more, keyed by its index. For
     * example, array_edt[3]=50 and array_edt[7]=5 send only bet_array[3]=50. If no amount
     * qualifies, the request still goes out with just user_id, game_id and starline_id.
     */
    final void placed_bet() {
        ArrayList list = new ArrayList();
        // only amounts above 9 are sent as bets
        for (int a = 0; a < singleAdapter.array_edt.length; a++) {
            if (singleAdapter.array_edt[a] > 9) {
                HashMap map = new HashMap();
                map.put("key", a);
                map.put("val", singleAdapter.array_edt[a]);
                list.add(map);
            }
        }

        // The button stays hidden until onSuccess or onFailure shows it again, so it cannot be
        // tapped twice during one request.
        placeBetButton.setVisibility(View.GONE);
        loaderImage.setVisibility(View.VISIBLE);

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("game_id", game_id);
        requestParams.put("starline_id", bazar_id);

        for (int a = 0; a < list.size(); a++)
            requestParams.put("bet_array[" + ((HashMap<String, Object>) list.get(a)).get("key") + "]", ((HashMap<String, Object>) list.get(a)).get("val"));

        Log.e("TAG", "url https://api.game-server.example/FinalApi/placed_starline_bet");
        Log.e("TAG", "param " + requestParams);

        // Arguments are the library's flag for working around missing-response errors (off), then
        // the HTTP port and the HTTPS port.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
        client.post("https://api.game-server.example/FinalApi/placed_starline_bet", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                Log.e("TAG", "suc2" + jsonObject);
                loaderImage.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.VISIBLE);

                // optString gives an empty string for missing fields, so these lines do not throw.
                // The server message is shown for every status, but only "1" changes the wallet
                // and form.
                String status = jsonObject.optString("status");
                String message = jsonObject.optString("message");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                if (status.equals("1")) {
                    // The new balances come from the response's point and extra_point fields. The
                    // labels are then read back from preferences, so they show what was saved.
                    sharedPreference.save(activity, "wallet_balance", jsonObject.optString("point"));
                    sharedPreference.save(activity, "bonus_wallet_balance", jsonObject.optString("extra_point"));
                    walletText.setText(sharedPreference.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(sharedPreference.getValue(activity, "bonus_wallet_balance"));

                    // Resets the entered amounts so the next bet starts from an empty grid.
                    singleAdapter.clearForm(rootView.findViewById(R.id.recyclerview));
                    scrollView.scrollTo(0, 0);
                    utility.hideKeypad(activity);

                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Game")
                            .setContentText("Bet placed successfully!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Passes JSON failures to the String overload, so the loader and button reset in
                // one place. A null errorResponse is logged as "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loaderImage.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
            }
        });
    }

    private void populateMarket() {
        // The only market is the bazar argument. Because the adapter disables position 0, it is
        // shown as the selection but cannot be picked from the dropdown.
        markets = new String[1];
        markets[0] = bazar;
        marketSpinner.setAdapter(new FragmentStarSingleMarketSpinnerAdapter(this, activity, R.layout.row_spinner_tv, markets));
        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void populateDate() {
        dates = new String[1];
        // The time from the arguments is the only entry, and like the market it sits at disabled
        // position 0.
        dates[0] = time;
        dateSpinner.setAdapter(new FragmentStarSingleDateSpinnerAdapter(this, activity, R.layout.row_spinner_tv, dates));
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    private void populateNumber() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new SpacesItemDecoration(2, 5, false));
        // Adds digits 0 through 9 in order, so list position a holds digit a. This matches the
        // index used as the bet key in placed_bet.
        for (int a = 0; a < 10; a++) {
            ModelSingle modelAkkePatti = new ModelSingle();
            modelAkkePatti.setNumbers(a);
            arrayList.add(modelAkkePatti);
        }
        // The adapter gets the total label so it can update the running bet total itself.
        singleAdapter = new SingleAdapter(activity, arrayList, tv_total_bet);
        recyclerview.setAdapter(singleAdapter);
    }

    /**
     * Converts "dd MMM yyyy" text to "yyyy-MM-dd" with English month names. It returns null if the
     * input does not parse.
     */
    public String parseDate(String inputDate) {
        SimpleDateFormat inFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String result = null;
        try {
            result = outFormat.format(inFormat.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reformats a 12-hour "hh:mm:ss" time to "hh:mm a", for example "09:30:00" becomes "09:30 AM".
     * It returns null on a parse failure.
     */
    public String parseTime(String inputTime) {
        SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String result = null;
        try {
            result = outFormat.format(inFormat.parse(inputTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        }
    }

    /**
     * Returns whole seconds from start to dateTime1, negative if dateTime1 is earlier. For
     * example, 10:00:00 and 10:01:30 on the same day give 90000 ms, which is 90. It returns 0 if
     * either string fails to parse.
     */
    private int substractTime(String dateTime1, String start) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        Date d1 = null;
        Date d2 = null;
        int seconds = 0;
        try {
            d1 = format.parse(start);
            d2 = format.parse(dateTime1);

            // in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // Integer division drops any leftover milliseconds, so 1999 ms counts as 1 second.
            long diffSeconds = diff / 1000;

            seconds = (int) diffSeconds;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }
}
