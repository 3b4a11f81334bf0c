/*
 * Lets the user build and submit a batch of full sangam bets. On start it fetches the market list
 * into a spinner whose index 0 is a placeholder, and it offers a date spinner with today and the
 * next two days. Each valid open/close patti pair with an amount is added to the bets list, which
 * the grid adapter and the running total both read. The place button posts every queued bet with
 * the chosen market and date, then refreshes the stored wallet balances. The selection fields are
 * filled only by the spinner listeners, and the add and place handlers read them.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.SpacesItemDecoration;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.FullSangamAdapter;
import com.online.matkanow.model.ModelFullSangam;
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
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

/**
 * Both network calls update views from their callbacks. The nested spinner adapters read
 * marketList and the activity field directly from this enclosing instance.
 */
public class FragmentFullSangam extends Fragment {
    private View view;
    private GlobalClass global;
    /**
     * Assigned in onAttach, which runs before onCreateView. It is used as the context for
     * preferences, toasts, inflation and network callbacks.
     */
    Activity activity;
    SharedPreference preference;
    TextView walletText;
    TextView bonusWalletText;
    EditText openPattiInput;
    EditText closePattiInput;
    EditText amountInput;
    ImageView loaderView;

    private String user_id = "";
    private String full_title;
    FullSangamAdapter fullSangamAdapter;
    /**
     * These three stay empty until a spinner selection sets them, and the place-bet handler
     * refuses to submit while any of them is empty.
     */
    String selectedMarketId = "";
    String selectedMarketType = "";
    String selectedBetDate = "";
    /**
     * Index-aligned with the market spinner. Position 0 is always the placeholder added in
     * onCreateView, and server markets follow from index 1.
     */
    ArrayList marketList;
    /**
     * The same list instance is handed to FullSangamAdapter, so adding to it or clearing it must
     * be followed by notifyDataSetChanged.
     */
    ArrayList bets;
    Utility utility;
    Button placeBetButton;
    private RecyclerView recyclerview;
    private TextView tv_title;
    private TextView tv_total_bet;
    private TextView add1;
    NestedScrollView scrollView;


    private String game_id = "7";
    Spinner marketSpinner;
    Spinner dateSpinner;
    private String[] markets;
    /**
     * Index 0 holds the hint text and indexes 1 to 3 hold formatted dates.
     */
    String dateOptions[];


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so the network callbacks and listeners defined later can reach a context without
        // calling getActivity each time.
        activity = getActivity();
    }

    public FragmentFullSangam() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_full_sangam, container, false);
        global = (GlobalClass) activity.getApplicationContext();
        global.setFrag(7);
        preference = new SharedPreference();
        utility = new Utility();
        user_id = preference.getValue(activity, "user_id");
        placeBetButton = view.findViewById(R.id.btn_signin);
        scrollView = view.findViewById(R.id.ns);


        marketSpinner = view.findViewById(R.id.spinner_market);
        dateSpinner = view.findViewById(R.id.spinner_date);
        recyclerview = view.findViewById(R.id.recyclerview);
        tv_total_bet = view.findViewById(R.id.tv_total_bet);
        tv_title = view.findViewById(R.id.tv_single_title);

        openPattiInput = view.findViewById(R.id.open_patti);
        closePattiInput = view.findViewById(R.id.close_patti);
        amountInput = view.findViewById(R.id.amount1);


        add1 = view.findViewById(R.id.add1);


        loaderView = view.findViewById(R.id.img_loader);
        // The animated loader is shown while a request is in flight and hidden in every callback.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderView);


        full_title = preference.getValue(activity, "full_title");
        tv_title.setText(full_title);



        walletText = view.findViewById(R.id.txt_wallet);
        bonusWalletText = view.findViewById(R.id.txt_wallet_bonus);
        // Shows the last balances saved in preferences. They are replaced only after a successful
        // bet response.
        walletText.setText(preference.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));

        bets = new ArrayList();
        marketList = new ArrayList();


        // The placeholder has an empty id and an empty open_close value. Selecting it therefore
        // leaves selectedMarketId and selectedMarketType empty, which blocks submission.
        ModelMarket modelMarket = new ModelMarket();
        modelMarket.setId("");
        modelMarket.setBazar("Select Market");
        modelMarket.setOpen_close("");
        modelMarket.setActive("");
        modelMarket.setStatus("");
        modelMarket.setCreated_date("");
        modelMarket.setOpen_active_status("");
        modelMarket.setClose_active_status("");
        // Added before getBazar so that server markets are appended after it, keeping the
        // placeholder at position 0.
        marketList.add(modelMarket);

        // Asynchronous. The market spinner gets its adapter only when the success callback calls
        // populateMarket.
        getBazar();

        populateDate();
        // Creates fullSangamAdapter. The add handler below calls notifyDataSetChanged on it, so
        // this must run before any click can happen.
        populateNumber();

        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, showing one toast. Each
                // patti must be exactly three characters and the amount must be non-empty.
                if(openPattiInput.getText().toString().isEmpty()){
                    Toast.makeText(activity, "Enter Open Patti", Toast.LENGTH_SHORT).show();
                } else if(openPattiInput.getText().toString().length()!=3){
                    Toast.makeText(activity, "Enter 3 Digit Open Patti", Toast.LENGTH_SHORT).show();
                } else if(closePattiInput.getText().toString().isEmpty()){
                    Toast.makeText(activity, "Enter Close Patti", Toast.LENGTH_SHORT).show();
                }else if(closePattiInput.getText().toString().length()!=3){
                    Toast.makeText(activity, "Enter 3 Digit Close Patti", Toast.LENGTH_SHORT).show();
                } else if(amountInput.getText().toString().isEmpty()){
                    Toast.makeText(activity, "Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    ModelFullSangam fullSangamBet = new ModelFullSangam();

                    fullSangamBet.setOpen_patti(openPattiInput.getText().toString());
                    fullSangamBet.setClose_patti(closePattiInput.getText().toString());
                    fullSangamBet.setAmount(Integer.parseInt(amountInput.getText().toString()));


                    // The middle jodi is the last digit of each patti's digit sum
                    int openNumber = Integer.parseInt(openPattiInput.getText().toString());
                    // The digits are summed by repeated modulo and division. For example, 123
                    // gives 1+2+3=6 and 456 gives 4+5+6=15.
                    int openDigitSum = 0;
                    while (openNumber > 0) {
                        openDigitSum = openDigitSum + (openNumber % 10);
                        openNumber = openNumber / 10;
                    }
                    int closeNumber = Integer.parseInt(closePattiInput.getText().toString());

                    int closeDigitSum = 0;
                    while (closeNumber > 0) {
                        closeDigitSum = (closeDigitSum + closeNumber % 10);
                        closeNumber = closeNumber / 10;
                    }
                    // The leading empty string makes both digits concatenate rather than add. With
                    // sums 6 and 15 this builds "6" + "5" = "65", not 11.
                    String checksum = "" + openDigitSum % 10 + closeDigitSum % 10;


                    // The display text is open-jodi-close. For the example above it is
                    // "123-65-456".
                    fullSangamBet.setText(openPattiInput.getText().toString() + "-" + checksum + "-" + closePattiInput.getText().toString());
                    bets.add(fullSangamBet);

                    fullSangamAdapter.notifyDataSetChanged();

                    // The inputs are cleared only after the bet is stored, so a rejected entry
                    // keeps what the user typed.
                    amountInput.setText("");
                    closePattiInput.setText("");
                    openPattiInput.setText("");

                    // Refreshes the total label, and through it hides the keyboard.
                    RecalculateTotal();

                }

            }
        });

        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A placeholder market gives an empty id and type. A server market always gives
                // type "open", because getBazar sets it that way. The date is set only after a
                // real date is picked.
                if (selectedMarketId.isEmpty()) {
                    Toast.makeText(activity, "Select Market", Toast.LENGTH_SHORT).show();
                } else if(selectedMarketType.isEmpty()){
                    Toast.makeText(activity, "Select Type", Toast.LENGTH_SHORT).show();
                } else if(selectedBetDate.isEmpty()){
                    Toast.makeText(activity, "Select Date", Toast.LENGTH_SHORT).show();
                }
                else {

                    utility.hideKeypad(activity);
                    placed_bet();
                }
            }
        });

        return view;
    }

    private void getBazar() {
        loaderView.setVisibility(View.VISIBLE);

        // GET request with no query parameters; the server identifies the user from the
        // Authorization header.
        String url = "https://api.betting.example/FinalApi/bazar_list_get_status";

        Log.e("TAG", "url " + url);
        // The loopj constructor arguments mean: do not apply the SSL workaround, use port 80 for
        // http and port 443 for https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes the JSON error variant into the string variant, so both failures share
                // one path that hides the loader and shows the toast.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res,
                                  Throwable throwable) {
                loaderView.setVisibility(View.GONE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderView.setVisibility(View.GONE);
                String status = response.optString("status");
                String message = response.optString("message");
                JSONArray bazar_list = response.optJSONArray("bazar_list");

                // Only status "1" fills the list. Any other status leaves just the placeholder,
                // and the market spinner is never given an adapter.
                if (status.equals("1")) {

                    for (int i = 0; i < bazar_list.length(); i++) {
                        try {
                            JSONObject jsonObject = bazar_list.getJSONObject(i);
                            ModelMarket modelMarket = new ModelMarket();
                            modelMarket.setId(jsonObject.optString("id"));
                            // The label joins the market name and its formatted open time. For
                            // example, open_time "18:30:00" becomes "06:30 PM".
                            modelMarket.setBazar(jsonObject.optString("bazar") + " " + parseTime(jsonObject.optString("open_time")));
                            // Every server market is tagged "open". This value becomes
                            // selectedMarketType when the market is chosen.
                            modelMarket.setOpen_close("open");
                            modelMarket.setActive(jsonObject.optString("open_active_status"));
                            modelMarket.setStatus(jsonObject.optString("status"));
                            modelMarket.setCreated_date(jsonObject.optString("created_date"));
                            // Both the active field and open_active_status come from
                            // open_active_status. The spinner adapter reads the latter to disable
                            // entries marked "disabled".
                            modelMarket.setOpen_active_status(jsonObject.optString("open_active_status"));
                            marketList.add(modelMarket);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    populateMarket();


                }

            }
        });
    }

    /**
     * Builds a four-entry array: a hint at index 0, then today, tomorrow and the day after, each
     * in "dd MMM yyyy" form.
     */
    private void populateDate() {
        dateOptions = new String[4];
        dateOptions[0] = "Select Date";

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        for (int i = 1; i < 4; i++) {
            Calendar cal = Calendar.getInstance();
            // The offset is i - 1, so i = 1 adds zero days and gives today, and i = 3 gives two
            // days ahead.
            cal.add(Calendar.DATE, i - 1);
            String day = sdf.format(cal.getTime());
            Log.e("TAG", "day " + day);
            dateOptions[i] = day;

        }

        DateSpinnerAdapter dateSpinnerAdapter = new DateSpinnerAdapter(activity,
                R.layout.row_spinner_tv, dateOptions);
        dateSpinner.setAdapter(dateSpinnerAdapter);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = String.valueOf(parent.getItemAtPosition(position));
                // Position 0 is the hint and is ignored. A real date is converted from "dd MMM
                // yyyy" to "yyyy-MM-dd", the form sent as bet_date.
                if (position > 0) {

                    selectedBetDate = parseDate(dateOptions[position]);
                    Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
                }
                dateSpinner.clearFocus();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Runs only after the market list has loaded. It copies each market label into an array that
     * shares marketList's indexes, so a spinner position maps directly to a model.
     */
    final void populateMarket() {
        markets = new String[marketList.size()];

        for (int i = 0; i < marketList.size(); i++) {
            markets[i] = ((ModelMarket) marketList.get(i)).getBazar();
        }


        MarketSpinnerAdapter marketSpinnerAdapter = new MarketSpinnerAdapter(activity, R.layout.row_spinner_tv, markets);
        marketSpinner.setAdapter(marketSpinnerAdapter);


        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = String.valueOf(parent.getItemAtPosition(position));
                // Set for every position, including 0. That is why the placeholder's empty id and
                // type reset the selection, and the place handler then blocks.
                selectedMarketId = ((ModelMarket) marketList.get(position)).getId();
                selectedMarketType = ((ModelMarket) marketList.get(position)).getOpen_close();
                if (position > 0) {
                    Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
                }

                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Draws each market row itself and marks the placeholder and any market whose
     * open_active_status is "disabled" as unselectable.
     */
    class MarketSpinnerAdapter extends ArrayAdapter {

        public MarketSpinnerAdapter(Context ctx, int txtViewResourceId, String[]
                objects) {
            super(ctx, txtViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(pos, convertView, parent);
        }

        /**
         * Looks up marketList by the spinner position, which relies on markets and marketList
         * having the same order and length.
         */
        @Override
        public boolean isEnabled(int position) {
            if (position == 0) {
                return false;
            } else {

                // optString yields an empty string when the field is missing, so such a market is
                // treated as enabled.
                if (((ModelMarket) marketList.get(position)).getOpen_active_status().equals("disabled")) {
                    return false;
                }
                return true;
            }
        }


        private String[] objects;

        /**
         * Inflates a new row on every call and ignores convertView. Disabled rows are drawn gray,
         * and enabled rows are drawn black.
         */
        private View getCustomView(final int position, View convertView, ViewGroup
                parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View mySpinner = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            final TextView main_text = mySpinner.findViewById(R.id.tv_spin);
            main_text.setText(objects[position]);
            if (position == 0) {
                main_text.setTextColor(Color.GRAY);
                main_text.setEnabled(false);
            } else if (((ModelMarket) marketList.get(position)).getOpen_active_status().equals("disabled")) {
                main_text.setTextColor(Color.GRAY);
                main_text.setEnabled(false);
            } else {
                main_text.setEnabled(true);
                main_text.setTextColor(Color.BLACK);
            }

            return mySpinner;
        }
    }

    /**
     * Same drawing pattern as the market adapter, but only the hint row is disabled, because every
     * listed date can be chosen.
     */
    class DateSpinnerAdapter extends ArrayAdapter {

        public DateSpinnerAdapter(Context ctx, int txtViewResourceId, String[]
                objects) {
            super(ctx, txtViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(pos, convertView, parent);
        }

        @Override
        public boolean isEnabled(int position) {
            if (position == 0) {
                // Disable the first item from Spinner
                // First item will be use for hint
                return false;
            } else {
                return true;
            }
        }


        private String[] objects;

        private View getCustomView(final int position, View convertView, ViewGroup
                parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View mySpinner = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            final TextView main_text = mySpinner.findViewById(R.id.tv_spin);
            main_text.setText(objects[position]);
            if (position == 0) {
                main_text.setTextColor(Color.GRAY);
                main_text.setEnabled(false);
            } else {
                main_text.setEnabled(true);
                main_text.setTextColor(Color.BLACK);
            }

            return mySpinner;
        }
    }

    /**
     * Shows the queued bets in a two-column grid. The adapter also receives the total label, so it
     * can update that label itself.
     */
    private void populateNumber() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new SpacesItemDecoration(2, 5, false));
        fullSangamAdapter = new FullSangamAdapter(activity, bets, tv_total_bet);
        recyclerview.setAdapter(fullSangamAdapter);
    }


    /**
     * The button is hidden while the request runs, so the same batch cannot be sent twice, and
     * both callbacks show it again.
     */
    final void placed_bet() {
        placeBetButton.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);

        String url = "https://api.betting.example/FinalApi/full_sangam_bet";
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("full_sangam_dropdown", selectedMarketId);
        params.put("bet_date", selectedBetDate);


        // Each bet's amount, open patti and close patti share the same index i, so the server can
        // match the three arrays entry by entry.
        for (int i = 0; i < bets.size(); i++) {
            params.put("sangam_amount[" + i + "]", ((ModelFullSangam) bets.get(i)).getAmount());
            params.put("sangam_open[" + i + "]", ((ModelFullSangam) bets.get(i)).getOpen_patti());
            params.put("sangam_close[" + i + "]", ((ModelFullSangam) bets.get(i)).getClose_patti());
        }

        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            // On failure the bets list is kept, so the user can press place again without
            // re-entering the bets.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res,
                                  Throwable throwable) {
                loaderView.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderView.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.VISIBLE);
                String status = response.optString("status");
                String message = response.optString("message");
                // The server message is shown whatever the status is, so a rejected bet still
                // gives its reason.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                // On success the new balances from "point" and "extra_point" are saved first and
                // then read back into both wallet labels.
                if (status.equals("1")) {
                    preference.save(activity, "wallet_balance", response.optString("point"));
                    preference.save(activity, "bonus_wallet_balance", response.optString("extra_point"));
                    walletText.setText(preference.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));

                    // Clearing the shared list, notifying the adapter and recalculating together
                    // reset the grid and show a total of 0.
                    bets.clear();
                    fullSangamAdapter.notifyDataSetChanged();
                    RecalculateTotal();
                    scrollView.scrollTo(0, 0);

                    utility.hideKeypad(activity);
                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Game")
                            .setContentText("Bet placed successfully!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();


                }

            }
        });

    }

    /**
     * Turns a spinner date in "dd MMM yyyy" form into "yyyy-MM-dd". It returns null if the text
     * does not match the input pattern.
     */
    public String parseDate(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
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
     * Turns a 24-hour "HH:mm:ss" time into 12-hour "hh:mm a" form. For example, "09:05:00" becomes
     * "09:05 AM". It returns null if parsing fails.
     */
    public String parseTime(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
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
     * Returns time1 minus time2 in whole seconds; both strings use "yyyy-MM-dd hh:mm:ss". If time1
     * is one minute after time2 the result is 60. If either string fails to parse, it returns 0.
     */
    private int substractTime(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        int seconds = 0;
        try {
            Date date1 = sdf.parse(time2);
            Date date2 = sdf.parse(time1);

            long diff = date2.getTime() - date1.getTime();

            seconds = (int) (diff / (1000));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }


    /**
     * Needs a window token to hide the soft keyboard, so it falls back to a new unattached View
     * when nothing is focused.
     */
    public void HideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sums the amounts into a long. For example, bets of 10 and 25 show "Total Point: 35", and an
     * empty list shows 0. It then hides the keyboard, which happens after both adding a bet and a
     * successful submit.
     */
    public void RecalculateTotal() {
        long total = 0L;
        for (int i = 0; i < bets.size(); i++) {
            total = total + ((ModelFullSangam) bets.get(i)).getAmount();
        }
        tv_total_bet.setText("Total Point: " + total);
        HideKeyBoard();
    }


}
