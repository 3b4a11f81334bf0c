/*
 * Builds a single-number bet screen: the user picks a market session, a bet date and amounts for
 * ten numbers, then submits them in one POST. When the view is created, the market list is seeded
 * with a placeholder and then fetched from the server asynchronously. Each fetched market is
 * expanded so it appears twice, once for its open session and once for its close session. The
 * spinner listeners write marketId, marketType and betDate, which the place-bet button checks
 * before placed_bet reads the per-number amounts from SingleAdapter and sends them. A successful
 * response rewrites the stored wallet balances and resets the form.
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
import com.online.matkanow.SpacesItemDecoration;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.SingleAdapter;
import com.online.matkanow.model.ModelMarket;
import com.online.matkanow.model.ModelSingle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class FragmentSingle extends Fragment {

    /**
     * Cached in onAttach, which the fragment lifecycle runs before onCreateView, so onCreateView
     * and the network callbacks can use it.
     */
    Activity activity;
    Spinner dateSpinner;

    View rootView;
    private RecyclerView recyclerview;
    Utility utility;

    Button placeBetButton;
    ImageView loaderImage;

    /**
     * Selection state filled by the spinner listeners; an empty string means nothing usable has
     * been chosen, and the place-bet click handler treats it as a missing field.
     */
    String marketId = "";
    String marketType = "";
    String betDate = "";

    Spinner marketSpinner;

    SingleAdapter singleAdapter;

    /**
     * Holds the ten ModelSingle rows, numbers 0 to 9, that back the bet grid; placed_bet uses a
     * separate local list with the same name.
     */
    private ArrayList arrayList;

    /**
     * game_id stays "1" and is sent with every bet from this screen.
     */
    private String title_single, user_id = "", game_id = "1";
    /**
     * Labels shown by the market spinner, rebuilt from marketList in populateMarket so index i of
     * both refers to the same entry.
     */
    private String[] markets;
    String[] dates;
    private TextView tv_single_title, tv_total_bet;
    TextView walletText, bonusWalletText;
    /**
     * Index 0 is a placeholder, and each fetched market adds an open and a close entry after it,
     * so spinner positions map straight onto this list.
     */
    ArrayList marketList;
    SharedPreference preference;
    NestedScrollView scrollView;
    private GlobalClass global;


    public FragmentSingle() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_single, container, false);
        global = (GlobalClass) activity.getApplicationContext();
        global.setFrag(1);

        preference = new SharedPreference();
        utility = new Utility();

        user_id = preference.getValue(activity, "user_id");

        placeBetButton = rootView.findViewById(R.id.btn_signin);
        scrollView = rootView.findViewById(R.id.ns);
        marketSpinner = rootView.findViewById(R.id.spinner_market);
        dateSpinner = rootView.findViewById(R.id.spinner_date);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        tv_total_bet = rootView.findViewById(R.id.tv_total_bet);
        tv_single_title = rootView.findViewById(R.id.tv_single_title);
        loaderImage = rootView.findViewById(R.id.img_loader);
        // Plays the dice GIF in the loader view, which is shown while the bazar list is fetched
        // and while a bet is being posted.
        Glide.with(FragmentSingle.this)
                .asGif()
                .load(R.raw.dice1)
                .into(loaderImage);

        title_single = preference.getValue(activity, "single_title");
        tv_single_title.setText(title_single);

        walletText = rootView.findViewById(R.id.txt_wallet);
        // The balances shown are the last values saved in preferences; placed_bet overwrites them
        // after a successful bet.
        walletText.setText(preference.getValue(activity, "wallet_balance"));
        bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);
        bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));

        arrayList = new ArrayList();
        marketList = new ArrayList();

        // Placeholder entry at index 0 with an empty id and type, so choosing it leaves marketId
        // and marketType empty and the click handler reports "Select Market".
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

        // getBazar returns at once and builds the market spinner only when the response arrives,
        // so until then the market spinner has no adapter; the date spinner and the number grid
        // are set up synchronously.
        getBazar();
        populateDate();
        populateNumber();

        // The checks run in the order market, type, date, and only the first missing field is
        // reported. Type comes from the same market entry as the id, so any market pick other than
        // the placeholder sets both together.
        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (marketId.isEmpty()) {
                    Toast.makeText(activity, "Select Market", Toast.LENGTH_SHORT).show();
                } else if (marketType.isEmpty()) {
                    Toast.makeText(activity, "Select Type", Toast.LENGTH_SHORT).show();
                } else if (betDate.isEmpty()) {
                    Toast.makeText(activity, "Select Date", Toast.LENGTH_SHORT).show();
                } else {
                    utility.hideKeypad(activity);
                    placed_bet();
                }
            }
        });

        return rootView;
    }

    /**
     * Collects every slot whose amount is greater than 9 (10 is sent, 9 or 0 is dropped) and posts
     * them with the user, game, market, session and date. The button is hidden and the loader
     * shown until a success or failure callback runs, and each of those callbacks restores them.
     */
    final void placed_bet() {
        // Shadows the field of the same name; each entry is a map holding the slot index under
        // "key" and its amount under "val".
        ArrayList arrayList = new ArrayList();

        for (int i = 0; i < singleAdapter.array_edt.length; i++) {
            if (singleAdapter.array_edt[i] > 9) {
                final HashMap<String, Object> my_map = new HashMap<String, Object>();
                my_map.put("key", i);
                my_map.put("val", singleAdapter.array_edt[i]);
                arrayList.add(my_map);
            }
        }

        placeBetButton.setVisibility(View.GONE);
        loaderImage.setVisibility(View.VISIBLE);

        final RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("game_id", game_id);
        params.put("bazar_id", marketId);
        params.put("bazar_type", marketType);
        params.put("bet_date", betDate);

        // Each kept slot becomes a form field such as bet_array[3] = 50, so the server receives
        // index-to-amount pairs; if no amount exceeds 9, no bet_array field is sent at all.
        for (int j = 0; j < arrayList.size(); j++)
            params.put("bet_array[" + ((HashMap<String, Object>) arrayList.get(j)).get("key") + "]", ((HashMap<String, Object>) arrayList.get(j)).get("val"));

        Log.e("TAG", "url https://www.game-server.example/FinalApi/placed_bet");
        Log.e("TAG", "param " + params);
        // The arguments mean no fix for the no-HTTP-response exception, HTTP on port 80 and HTTPS
        // on port 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The token saved in preferences goes into the Authorization header unchanged.
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.post("https://www.game-server.example/FinalApi/placed_bet", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                Log.e("TAG", "suc2" + json);
                loaderImage.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.VISIBLE);

                // optString returns "" for a missing key, so a reply without a status only shows
                // the toast and leaves the balances unchanged.
                String status = json.optString("status");
                String message = json.optString("message");
                String point = json.optString("point");
                String extra_point = json.optString("extra_point");

                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                if (status.equals("1")) {

                    // Saves the new balances first and then reads them back, so the labels match
                    // what preferences hold.
                    preference.save(activity, "wallet_balance", point);
                    preference.save(activity, "bonus_wallet_balance", extra_point);
                    walletText.setText(preference.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(preference.getValue(activity, "bonus_wallet_balance"));
                    // Passes the grid view to the adapter's clearForm, then scrolls back to the
                    // top so the market and date fields are in view for the next bet.
                    singleAdapter.clearForm(rootView.findViewById(R.id.recyclerview));
                    scrollView.scrollTo(0, 0);
                    utility.hideKeypad(activity);
                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Game")
                            .setContentText("Bet placed successfully!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes the JSON-body failure to the string-body handler so both failure kinds
                // restore the button and loader the same way; a null body becomes the text "null".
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

    /**
     * Fetches the market list and, when status is "1", appends two entries per market before
     * building the spinner. A failed request or any other status leaves only the placeholder and
     * never calls populateMarket.
     */
    private void getBazar() {
        loaderImage.setVisibility(View.VISIBLE);
        Log.e("TAG", "url https://www.game-server.example/FinalApi/bazar_list_get_status");
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.get("https://www.game-server.example/FinalApi/bazar_list_get_status", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                Log.e("TAG", "suc2" + json);
                loaderImage.setVisibility(View.GONE);

                String status = json.optString("status");
                String message = json.optString("message");
                JSONArray bazar_list = json.optJSONArray("bazar_list");

                if (status.equals("1")) {
                    // For each market the open entry comes before the close entry, so markets A
                    // and B give position 1 A-open, 2 A-close, 3 B-open, 4 B-close.
                    for (int i = 0; i < bazar_list.length(); i++) {
                        try {
                            JSONObject jsonObject = bazar_list.getJSONObject(i);
                            {
                                ModelMarket modelMarket = new ModelMarket();
                                modelMarket.setId(jsonObject.optString("id"));
                                // The label joins the market name, the session word and that
                                // session's time converted to 12-hour form by parseTime.
                                modelMarket.setBazar(jsonObject.optString("bazar") + " Open " + parseTime(jsonObject.optString("open_time")));
                                modelMarket.setOpen_close("open");
                                modelMarket.setActive(jsonObject.optString("open_active_status"));
                                modelMarket.setStatus(jsonObject.optString("status"));
                                modelMarket.setCreated_date(jsonObject.optString("created_date"));
                                // Open_active_status holds this session's own flag (the open flag
                                // here, the close flag in the second entry). The spinner adapter
                                // greys out and blocks any entry whose value is "disabled".
                                modelMarket.setOpen_active_status(jsonObject.optString("open_active_status"));
                                marketList.add(modelMarket);

                                ModelMarket modelMarket2 = new ModelMarket();
                                modelMarket2.setId(jsonObject.optString("id"));
                                modelMarket2.setBazar(jsonObject.optString("bazar") + " Close " + parseTime(jsonObject.optString("close_time")));
                                modelMarket2.setOpen_close("close");
                                modelMarket2.setActive(jsonObject.optString("close_active_status"));
                                modelMarket2.setStatus(jsonObject.optString("status"));
                                modelMarket2.setCreated_date(jsonObject.optString("created_date"));
                                modelMarket2.setOpen_active_status(jsonObject.optString("close_active_status"));
                                marketList.add(modelMarket2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    populateMarket();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loaderImage.setVisibility(View.GONE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
            }
        });
    }

    /**
     * Converts a spinner date in "dd MMM yyyy" form to "yyyy-MM-dd" for the bet request, and
     * returns null if the text doesn't match the pattern. Both formats use the English locale, so
     * month names parse the same on any device.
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
     * Turns a 24-hour "HH:mm:ss" time into 12-hour form with AM or PM, so "14:30:00" becomes
     * "02:30 PM" and "09:05:00" becomes "09:05 AM"; it returns null if the text doesn't parse.
     */
    public String parseTime(String time) {
        String inputPattern = "HH:mm:ss";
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

    /**
     * Fills the date spinner with a hint followed by today and the next two days. The format here
     * must match the input pattern of parseDate, because the selected label is parsed back with
     * it.
     */
    private void populateDate() {

        dates = new String[4];
        dates[0] = "Select Date";

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String day;

        Calendar calendar;

        for (int i = 1; i < 4; i++) {
            calendar = Calendar.getInstance();
            // Subtracting 1 makes the first real entry today: i = 1 adds 0 days, i = 2 adds 1 and
            // i = 3 adds 2. A fresh Calendar on each pass keeps the offsets from adding up.
            calendar.add(Calendar.DATE, i - 1);
            day = df.format(calendar.getTime());
            Log.e("TAG", "day " + day);
            dates[i] = day;
        }

        dateSpinner.setAdapter(new DateSpinnerAdapter(activity, R.layout.row_spinner_tv, dates));

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)

                String selectedItem = (String) parent.getItemAtPosition(position);

                // The hint at position 0, which the spinner starts on and reports in its first
                // callback, leaves betDate as it was; isEnabled keeps it from being picked in the
                // dropdown.
                if (position > 0) {
                    // Showing selected spinner item
                    betDate = parseDate(dates[position]);

                    Toast.makeText(activity, "Selected : " + selectedItem, Toast.LENGTH_SHORT).show();
                }
                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Runs only after a successful bazar response; copies each entry's label into markets, then
     * installs the adapter and the listener.
     */
    final void populateMarket() {

        markets = new String[marketList.size()];

        for (int i = 0; i < marketList.size(); i++) {
            markets[i] = ((ModelMarket) marketList.get(i)).getBazar();
        }

        marketSpinner.setAdapter(new MarketSpinnerAdapter(activity, R.layout.row_spinner_tv, markets));

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                String selectedItem = (String) parent.getItemAtPosition(position);

                // Both values are set for every position, including 0, whose empty id and type
                // make the click handler ask for a market again.
                marketId = ((ModelMarket) marketList.get(position)).getId();
                marketType = ((ModelMarket) marketList.get(position)).getOpen_close();
                if (position > 0) {
                    Toast.makeText(activity, "Selected : " + selectedItem, Toast.LENGTH_SHORT).show();
                }
                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void populateNumber() {
        // The ten number rows fill a two-column grid, giving five rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new SpacesItemDecoration(2, 5, false));

        for (int i = 0; i < 10; i++) {
            ModelSingle modelSingle = new ModelSingle();
            modelSingle.setNumbers(i);
            arrayList.add(modelSingle);
        }

        singleAdapter = new SingleAdapter(activity, arrayList, tv_total_bet);
        recyclerview.setAdapter(singleAdapter);
    }

    /**
     * Returns the gap in whole seconds from currentTime to time, with both parsed as "yyyy-MM-dd
     * hh:mm:ss". Times 90 seconds apart give 90, and a time earlier than currentTime gives a
     * negative value. If either string fails to parse, 0 is returned, the same as for equal times.
     */
    private int substractTime(String time, String currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

        int result = 0;

        try {
            //Converting the string dates into date format
            Date current_date = formatter.parse(currentTime);
            Date close_date = formatter.parse(time);

            //Calculating the difference in milliseconds
            long difference_In_Time = close_date.getTime() - current_date.getTime();

            //Calculating the difference in Seconds
            long diffSeconds = difference_In_Time / 1000;

            // Integer division by 1000 drops leftover milliseconds toward zero, so 1999 ms becomes
            // 1 second.
            result = (int) diffSeconds;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Dropdown adapter that greys out and blocks the hint row at position 0 and shows every other
     * row in black.
     */
    class DateSpinnerAdapter extends ArrayAdapter {

        private String[] objects;

        public DateSpinnerAdapter(Context context, int textViewResourceId,
                                  String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup container) {
            return getCustomView(position, convertView, container);
        }

        @Override
        public @NonNull
        View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        private View getCustomView(int position, View convertView, ViewGroup parent) {

            View mySpinner = LayoutInflater.from(activity).inflate(R.layout.row_spinner_tv, parent,
                    false);

            TextView textView = mySpinner.findViewById(R.id.tv_spin);
            textView.setText(objects[position]);

            // setEnabled only changes how the row looks; isEnabled below is what stops the hint
            // from being chosen.
            if (position == 0) {// Set the hint text color gray
                textView.setTextColor(Color.GRAY);
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
                textView.setTextColor(Color.BLACK);
            }

            return mySpinner;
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
    }

    /**
     * Works like DateSpinnerAdapter, except that market entries flagged "disabled" are also greyed
     * out and blocked. It reads marketList by position, so it relies on markets having been built
     * from marketList in the same order.
     */
    class MarketSpinnerAdapter extends ArrayAdapter {

        private String[] objects;

        public MarketSpinnerAdapter(Context context, int textViewResourceId,
                                    String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup container) {
            return getCustomView(position, convertView, container);
        }

        @Override
        public @NonNull
        View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        private View getCustomView(int position, View convertView, ViewGroup parent) {

            View mySpinner = LayoutInflater.from(activity).inflate(R.layout.row_spinner_tv, parent,
                    false);

            TextView textView = mySpinner.findViewById(R.id.tv_spin);
            textView.setText(objects[position]);

            // The position test comes first, so index 0 short-circuits before its flag is read.
            if ((position == 0)||((ModelMarket) marketList.get(position)).getOpen_active_status().equals("disabled")) {// Set the hint text color gray
                textView.setTextColor(Color.GRAY);
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
                textView.setTextColor(Color.BLACK);
            }

            return mySpinner;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position == 0) {
                // Disable the first item from Spinner
                // First item will be use for hint
                return false;
            } else {
                // A session can be selected unless its flag is exactly "disabled"; an empty string
                // or any other value leaves it enabled.
                return !((ModelMarket) marketList.get(position)).getOpen_active_status().equals("disabled");
            }
        }
    }
}
