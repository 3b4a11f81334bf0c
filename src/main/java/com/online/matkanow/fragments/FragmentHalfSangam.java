/*
 * Builds and submits a betting form for the half sangam game. On view creation it fetches the
 * market list from the backend, fills a date spinner with three days, and binds the shared bets
 * list to a two-column grid. Two add buttons validate their input fields and append type 1 or type
 * 2 ModelHalfSangam entries to bets. After each change, RecalculateTotal refreshes the total. The
 * submit button posts the entries with the selected market and date, then refreshes the cached
 * wallet balances. populateNumber must run before any add tap, because the add handlers call
 * notifyDataSetChanged on the adapter it creates.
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
import com.online.matkanow.adapter.HalfSangamAdapter;
import com.online.matkanow.model.ModelHalfSangam;
import com.online.matkanow.model.ModelMarket;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentHalfSangam extends Fragment {

    /**
     * Holds the application object cast to GlobalClass; setFrag(6) is called on it once per view
     * creation.
     */
    private GlobalClass global;
    private View view;
    /**
     * Set in onAttach, before onCreateView runs, and used as the Context for toasts, preferences,
     * inflaters and the keyboard service.
     */
    Activity activity;

    private String user_id = "";
    private String game_id = "6";
    private String half_title;

    private TextView tv_title, tv_total_bet;
    EditText openAnkInput,closePattiInput,closeAnkInput,openPattiInput,amount1Input,amount2Input;
    TextView walletText,bonusWalletText;
    private TextView add1,add2;
    NestedScrollView scrollView;
    private RecyclerView recyclerview;
    Button submitButton;
    SharedPreference preference;
    private String [] markets;
    String [] dates;
    Utility utility;
    /**
     * Raw lists: marketList holds ModelMarket with a placeholder at index 0 so spinner positions
     * equal list indices; bets holds ModelHalfSangam and is shared by reference with
     * HalfSangamAdapter.
     */
    ArrayList marketList,bets;
    /**
     * All three stay empty until a real spinner item is chosen, and the submit handler refuses to
     * post while any of them is empty.
     */
    String selectedMarketId = "",selectedType = "",betDate = "";
    ImageView loader;

    HalfSangamAdapter adapter;
    Spinner marketSpinner,dateSpinner;

    public FragmentHalfSangam() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_half_sangam, container, false);
        // The cast throws ClassCastException unless the application object is a GlobalClass.
        global = (GlobalClass) activity.getApplicationContext();
        global.setFrag(6);

        preference = new SharedPreference();
        utility = new Utility();

        // Read once here and sent as the user_id request parameter on submit.
        user_id = preference.getValue(activity, "user_id");

        submitButton = view.findViewById(R.id.btn_signin);
        scrollView = view.findViewById(R.id.ns);
        marketSpinner = view.findViewById(R.id.spinner_market);
        dateSpinner = view.findViewById(R.id.spinner_date);
        recyclerview = view.findViewById(R.id.recyclerview);
        tv_total_bet = view.findViewById(R.id.tv_total_bet);

        tv_title = view.findViewById(R.id.tv_single_title);

        openAnkInput = view.findViewById(R.id.open_ank);
        closePattiInput = view.findViewById(R.id.close_patti);
        closeAnkInput = view.findViewById(R.id.close_ank);
        openPattiInput = view.findViewById(R.id.open_patti);
        amount1Input = view.findViewById(R.id.amount1);
        amount2Input = view.findViewById(R.id.amount2);
        add1 = view.findViewById(R.id.add1);
        add2 = view.findViewById(R.id.add2);

        loader = view.findViewById(R.id.img_loader);
        Glide.with(this).asGif().load(R.raw.dice1).into(loader);

        half_title = preference.getValue(activity, "half_title");
        tv_title.setText(half_title);

        walletText = view.findViewById(R.id.txt_wallet);
        bonusWalletText = view.findViewById(R.id.txt_wallet_bonus);
        // Shows the balances cached in preferences; placed_bet overwrites both after a successful
        // bet.
        walletText.setText(preference.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));

        bets = new ArrayList<>();
        marketList = new ArrayList<>();

        // Placeholder shown as the first market item; its empty id keeps selectedMarketId empty,
        // so choosing it cannot pass the submit checks.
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

        // getBazar returns at once and fills the market spinner later from its callback, while the
        // date spinner and the bet grid are set up synchronously here.
        getBazar();
        populateDate();
        populateNumber();

        // Checks run in order and the first failing one shows its toast; only when all pass is a
        // type 1 entry added and the three fields cleared.
        add1.setOnClickListener(view -> {
            if (openAnkInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Enter Open Ank", Toast.LENGTH_SHORT).show();
            } else if (closePattiInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Enter Close Patti", Toast.LENGTH_SHORT).show();
            } else if (closePattiInput.getText().toString().length() != 3) {
                Toast.makeText(activity, "Enter 3 Digit Close Patti", Toast.LENGTH_SHORT).show();
            } else if (amount1Input.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Enter Amount", Toast.LENGTH_SHORT).show();
            } else {
                ModelHalfSangam halfSangam = new ModelHalfSangam();
                halfSangam.setType(1);
                halfSangam.setOpen_ank(openAnkInput.getText().toString());
                halfSangam.setClose_patti(closePattiInput.getText().toString());
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number in int range.
                halfSangam.setAmount(Integer.parseInt(amount1Input.getText().toString()));
                // Display label; for example, open ank 5 and close patti 123 give "***  5*  123".
                halfSangam.setText("***  "+openAnkInput.getText().toString()+"*  "+closePattiInput.getText().toString());
                bets.add(halfSangam);
                adapter.notifyDataSetChanged();
                amount1Input.setText("");
                openAnkInput.setText("");
                closePattiInput.setText("");
                // Updates the total label and also hides the keyboard.
                RecalculateTotal();
            }
        });

        // Mirrors add1 for the second form: close ank plus a three-character open patti become a
        // type 2 entry.
        add2.setOnClickListener(view -> {
            if (closeAnkInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Enter Close Ank", Toast.LENGTH_SHORT).show();
            } else if (openPattiInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Enter Open Patti", Toast.LENGTH_SHORT).show();
            } else if (openPattiInput.getText().toString().length() != 3) {
                Toast.makeText(activity, "Enter 3 Digit Open Patti", Toast.LENGTH_SHORT).show();
            } else if (amount2Input.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Enter Amount", Toast.LENGTH_SHORT).show();
            } else {
                ModelHalfSangam halfSangam = new ModelHalfSangam();
                halfSangam.setType(2);
                halfSangam.setClose_ank(closeAnkInput.getText().toString());
                halfSangam.setOpen_patti(openPattiInput.getText().toString());
                halfSangam.setAmount(Integer.parseInt(amount2Input.getText().toString()));
                // For example, open patti 456 and close ank 7 give "456  *7   ***".
                halfSangam.setText(openPattiInput.getText().toString()+"  *"+closeAnkInput.getText().toString()+"   ***");
                bets.add(halfSangam);
                adapter.notifyDataSetChanged();
                amount2Input.setText("");
                closeAnkInput.setText("");
                openPattiInput.setText("");
                RecalculateTotal();
            }
        });

        submitButton.setOnClickListener(view -> {
            if (selectedMarketId.isEmpty()) {
                Toast.makeText(activity, "Select Market", Toast.LENGTH_SHORT).show();
            }else if(selectedType.isEmpty()){
                Toast.makeText(activity, "Select Type", Toast.LENGTH_SHORT).show();
            }else if(betDate.isEmpty()){
                Toast.makeText(activity, "Select Date", Toast.LENGTH_SHORT).show();
            }else{
                utility.hideKeypad(activity);
                placed_bet();
            }
        });

        return view;
    }

    /**
     * Loads the market list with an authorized GET request; the loader gif stays visible until
     * either callback hides it.
     */
    private void getBazar(){
        loader.setVisibility(View.VISIBLE);
        String url = "https://www.app-backend.example/FinalApi/bazar_list_get_status";
        Log.e("TAG","url "+url);
        // The arguments keep SSL checks on and use the standard ports 80 for HTTP and 443 for
        // HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Sends the token stored in preferences as the Authorization header.
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes JSON error bodies to the String overload, so one method hides the loader
                // and shows the toast.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                loader.setVisibility(View.GONE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loader.setVisibility(View.GONE);
                String status = response.optString("status");
                String msg = response.optString("message");
                JSONArray bazar_list = response.optJSONArray("bazar_list");

                // Markets are parsed only when status is "1"; on any other status the market
                // spinner never gets an adapter.
                if (status.equals("1")) {
                    for (int i = 0; i < bazar_list.length(); i++) {
                        try {
                            JSONObject object = bazar_list.getJSONObject(i);
                            ModelMarket modelMarket = new ModelMarket();
                            modelMarket.setId(object.optString("id"));
                            // Label joins the market name with its open time in 12-hour form; for
                            // example, open_time "13:05:00" gives "Main 01:05 PM". If parseTime
                            // fails, the label gets "null".
                            modelMarket.setBazar(object.optString("bazar")+" "+parseTime(object.optString("open_time")));
                            // Every fetched market is marked "open", which is what makes
                            // selectedType non-empty once a real market is chosen.
                            modelMarket.setOpen_close("open");
                            modelMarket.setActive(object.optString("open_active_status"));
                            modelMarket.setStatus(object.optString("status"));
                            modelMarket.setCreated_date(object.optString("created_date"));
                            modelMarket.setOpen_active_status(object.optString("open_active_status"));
                            marketList.add(modelMarket);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs only after all markets are appended, so the label array matches
                    // marketList in length and order.
                    populateMarket();
                }
            }
        });
    }

    /**
     * Converts a spinner date in "dd MMM yyyy" form to "yyyy-MM-dd" for the request; returns null
     * if the text does not parse.
     */
    public String parseDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date newDate = null;
        try {
            newDate = inputFormat.parse(date);
            date = outputFormat.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * Converts 24-hour "HH:mm:ss" to "hh:mm a"; for example, "13:05:00" becomes "01:05 PM".
     * Returns null if the text does not parse.
     */
    public String parseTime(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date newDate = null;
        try {
            newDate = inputFormat.parse(date);
            date = outputFormat.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * Splits bets by type into parallel arrays, so index i of open_ank, close_patti and amount1
     * all describe the same type 1 entry, and likewise for the type 2 arrays.
     */
    final void placed_bet() {
        JSONArray open_ank = new JSONArray();
        JSONArray close_patti = new JSONArray();
        JSONArray amount1 = new JSONArray();
        JSONArray close_ank = new JSONArray();
        JSONArray open_patti = new JSONArray();
        JSONArray amount2 = new JSONArray();

        for (int i = 0; i < bets.size(); i++) {
            ModelHalfSangam modelHalfSangam = (ModelHalfSangam) bets.get(i);
            // Any type other than 1 falls into the second group; the add handlers only create
            // types 1 and 2.
            if (modelHalfSangam.getType() == 1) {
                open_ank.put(modelHalfSangam.getOpen_ank());
                close_patti.put(modelHalfSangam.getClose_patti());
                amount1.put(modelHalfSangam.getAmount());
            } else {
                close_ank.put(modelHalfSangam.getClose_ank());
                open_patti.put(modelHalfSangam.getOpen_patti());
                amount2.put(modelHalfSangam.getAmount());
            }
        }

        // The submit button stays hidden while the request runs so it cannot be tapped again; both
        // callbacks show it again.
        submitButton.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("half_sangam_dropdown", selectedMarketId);
        params.put("bet_date", betDate);

        // Keys are indexed per group; for example, two type 1 bets and one type 2 bet send
        // sangam_open_ank[0] and [1], half_sangam_price[0] and [1], and sangam_close_ank[0] and
        // half_sangam_amount[0].
        for (int i = 0; i < open_ank.length(); i++) {
            params.put("sangam_open_ank["+i+"]", open_ank.opt(i));
        }

        for (int i = 0; i < close_patti.length(); i++) {
            params.put("sangam_close_patti["+i+"]", close_patti.opt(i));
        }

        for (int i = 0; i < amount1.length(); i++) {
            params.put("half_sangam_price["+i+"]", amount1.opt(i));
        }

        for (int i = 0; i < close_ank.length(); i++) {
            params.put("sangam_close_ank["+i+"]", close_ank.opt(i));
        }

        for (int i = 0; i < open_patti.length(); i++) {
            params.put("sangam_open_patti["+i+"]", open_patti.opt(i));
        }

        for (int i = 0; i < amount2.length(); i++) {
            params.put("half_sangam_amount["+i+"]", amount2.opt(i));
        }

        String url = "https://www.app-backend.example/FinalApi/half_sangam_bet";
        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same delegation as in getBazar, so failures always restore the button and hide
                // the loader in one place.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                loader.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loader.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                String status = response.optString("status");
                String msg = response.optString("message");
                // The server message is shown whatever the status, so a rejected bet still reports
                // its reason.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                // Only status "1" updates balances and clears the bets; otherwise the entered bets
                // stay listed for another try.
                if (status.equals("1")) {
                    String wallet = response.optString("point");
                    String bonusWallet = response.optString("extra_point");

                    // Saved to preferences so later screens and the next onCreateView read the new
                    // balances.
                    preference.save(activity, "wallet_balance", wallet);
                    preference.save(activity, "bonus_wallet_balance", bonusWallet);

                    walletText.setText(preference.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));

                    // Clearing the shared list, then notifying and recalculating, resets the grid
                    // to empty and the total to 0.
                    bets.clear();
                    adapter.notifyDataSetChanged();
                    RecalculateTotal();
                    scrollView.scrollTo(0,0);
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
     * Spinner adapter whose position 0 acts as a greyed, unselectable prompt row.
     */
    class MarketSpinnerAdapter extends ArrayAdapter {
        private String[] objects;

        public MarketSpinnerAdapter(@NonNull Context context, int resource, String[] objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for position 0 stops the placeholder from being picked in the
            // dropdown.
            return position != 0;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Builds the same row layout for both the closed spinner and its dropdown, inflating a new
         * view on every call.
         */
        private View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView tv = view.findViewById(R.id.tv_spin);
            tv.setText(objects[position]);

            if (position == 0) {
                // Set the disable item text color
                tv.setTextColor(Color.GRAY);
                tv.setEnabled(false);
            } else {
                tv.setEnabled(true);
                tv.setTextColor(Color.BLACK);
            }

            return view;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }

    /**
     * Same prompt-row behavior as MarketSpinnerAdapter, used for the date spinner.
     */
    class DateSpinnerAdapter extends ArrayAdapter {
        private String[] objects;

        public DateSpinnerAdapter(@NonNull Context context, int resource, String[] objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        private View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView tv = view.findViewById(R.id.tv_spin);
            tv.setText(objects[position]);

            if (position == 0) {
                // Set the disable item text color
                tv.setTextColor(Color.GRAY);
                tv.setEnabled(false);
            } else {
                tv.setEnabled(true);
                tv.setTextColor(Color.BLACK);
            }

            return view;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }

    /**
     * Fills positions 1 to 3 with today, tomorrow and the day after; a fresh Calendar each pass
     * with offset i-1 gives offsets 0, 1 and 2.
     */
    private void populateDate() {
        dates = new String[4];
        dates[0] = "Select Date";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        for (int i = 1; i < 4; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, i-1);
            String day = sdf.format(cal.getTime());
            Log.e("TAG","day "+day);
            dates[i] = day;
        }

        DateSpinnerAdapter adapter = new DateSpinnerAdapter(activity, R.layout.row_spinner_tv, dates);

        dateSpinner.setAdapter(adapter);

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String text = (String) adapterView.getItemAtPosition(i);
                // Position 0, which a new spinner reports when first shown, leaves betDate
                // unchanged and shows no toast.
                if (0 < i) {
                    // Stores the "yyyy-MM-dd" form that placed_bet sends as bet_date.
                    betDate = parseDate(dates[i]);
                    Toast.makeText(activity, "Selected : " + text, Toast.LENGTH_SHORT).show();
                }
                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds labels in marketList order so spinner position i maps straight to marketList.get(i).
     */
    final void populateMarket() {
        markets = new String[marketList.size()];

        for (int i = 0; i < marketList.size(); i++) {
            markets[i] = ((ModelMarket) marketList.get(i)).getBazar();
        }

        HalfSangamMarketSpinnerAdapter adapter = new HalfSangamMarketSpinnerAdapter(this, activity, R.layout.row_spinner_tv, markets);

        marketSpinner.setAdapter(adapter);

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String text = (String) adapterView.getItemAtPosition(i);
                // Read for every position, including 0, so going back to the placeholder resets
                // both values to empty strings.
                selectedMarketId = ((ModelMarket)marketList.get(i)).getId();
                selectedType = ((ModelMarket)marketList.get(i)).getOpen_close();
                if (0 < i) {
                    Toast.makeText(activity, "Selected : " + text, Toast.LENGTH_SHORT).show();
                }

                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Sets up a two-column grid bound to the shared bets list; the adapter also receives
     * tv_total_bet.
     */
    private void populateNumber() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new SpacesItemDecoration(2, 5, false));
        adapter = new HalfSangamAdapter(activity, bets, tv_total_bet);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Returns the seconds from date2 to date1, both parsed with "yyyy-MM-dd hh:mm:ss"; for
     * example, date1 one minute later than date2 gives 60. The result is 0 if either parse fails.
     */
    private int substractTime(String date1, String date2) {
        int result = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(date2);
            d2 = format.parse(date1);

            long diff = d2.getTime() - d1.getTime();

            // Milliseconds are divided by 1000 and cast to int.
            result = (int) (diff / 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Uses the focused view's window token; with no focus, a new unattached View supplies the
     * token instead.
     */
    public void HideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();

        if (v == null) v = new View(activity);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Sums amounts in a long; for example, bets of 10 and 25 show "Total Point: 35", and an empty
     * list shows 0.
     */
    public void RecalculateTotal() {
        long total_bet = 0;
        for (int i = 0; i < bets.size(); i++) {
            total_bet = total_bet + ((ModelHalfSangam) bets.get(i)).getAmount();
        }
        tv_total_bet.setText("Total Point: " + total_bet);
        // Every add and every successful submit ends here, so the keyboard closes after each of
        // them.
        HideKeyBoard();
    }
}
