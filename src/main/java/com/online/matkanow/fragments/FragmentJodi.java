/*
 * Builds a betting form for the two-digit numbers 00 to 99: a market spinner filled from a server
 * list, a date spinner for today and the next two days, and a two-column grid whose entered
 * amounts JodiAdapter keeps in array_edt. onCreateView reads the user id, title and wallet
 * balances from SharedPreference, seeds marketList with a placeholder at index 0, starts the
 * asynchronous market request and builds the date spinner and number grid at once. Spinner
 * selections write bazarId, bazarType and betDate, which the place-bet button checks before
 * placed_bet posts the amounts together with those fields. Both market spinner code paths index
 * marketList by spinner position, so markets[] and marketList must stay aligned one to one. After
 * a successful bet the stored balances are replaced from the response, the grid is cleared and a
 * success dialog is shown.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.SpacesItemDecoration;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.JodiAdapter;
import com.online.matkanow.model.ModelJodi;
import com.online.matkanow.model.ModelMarket;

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

public class FragmentJodi extends Fragment {

    private RecyclerView recyclerview;
    private TextView tv_total_bet;
    private TextView tv_jodi_title;
    /**
     * Holds one ModelJodi per number 00 to 99, added in populateNumber; its order gives the index
     * used by jodiAdapter.array_edt.
     */
    private ArrayList arrayList;
    JodiAdapter jodiAdapter;
    private String user_id = "";
    /**
     * Sent unchanged as game_id with every bet from this screen.
     */
    private String game_id = "2";
    SharedPreference sharedPreference;
    Button placeBetButton;
    ImageView loaderImage;
    Activity activity;
    Spinner marketSpinner, dateSpinner;
    private String[] markets;
    /**
     * Both are empty until a real market is picked; the placeholder at position 0 has an empty id
     * and type, so selecting it sets both back to empty and the button check catches that.
     */
    String bazarId = "", bazarType = "";
    /**
     * Stays empty until a date at position 1 to 3 is picked, in yyyy-MM-dd form from parseDate.
     */
    String betDate = "";
    /**
     * Index 0 is the "Select Date" prompt and indexes 1 to 3 are display dates; the date listener
     * reads this array by spinner position.
     */
    String[] dates;
    /**
     * Index 0 is the placeholder and the rest are one ModelMarket per parsed bazar in response
     * order, matching spinner positions.
     */
    ArrayList marketList;
    TextView walletText;
    TextView bonusWalletText;
    Utility utility;
    NestedScrollView scrollView;
    View rootView;
    private String title_jodi;

    public FragmentJodi() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so the network callbacks, adapters and toasts can use it after onCreateView
        // returns.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_jodi, container, false);

        ((GlobalClass) activity.getApplicationContext()).setFrag(2);

        sharedPreference = new SharedPreference();
        utility = new Utility();

        // Read once here; every bet sent from this view uses this id.
        user_id = sharedPreference.getValue(activity, "user_id");

        placeBetButton = rootView.findViewById(R.id.btn_signin);
        scrollView = rootView.findViewById(R.id.ns);

        marketSpinner = rootView.findViewById(R.id.spinner_market);
        dateSpinner = rootView.findViewById(R.id.spinner_date);

        recyclerview = rootView.findViewById(R.id.recyclerview);
        tv_total_bet = rootView.findViewById(R.id.tv_total_bet);
        tv_jodi_title = rootView.findViewById(R.id.tv_jodi_title);

        loaderImage = rootView.findViewById(R.id.img_loader);
        // Animated GIF shown while a request is running and hidden in every success and failure
        // callback.
        Glide.with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loaderImage);

        title_jodi = sharedPreference.getValue(activity, "jodi_title");
        tv_jodi_title.setText(title_jodi);

        walletText = rootView.findViewById(R.id.txt_wallet);
        bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);
        // Shows the balances as stored; placed_bet refreshes them from the server after a
        // successful bet.
        walletText.setText(sharedPreference.getValue(activity, "wallet_balance"));
        bonusWalletText.setText(sharedPreference.getValue(activity, "bonus_wallet_balance"));

        arrayList = new ArrayList();
        marketList = new ArrayList();
        // The prompt entry has every field empty, so position 0 carries no id or type and real
        // markets start at index 1.
        ModelMarket marketModel = new ModelMarket();
        marketModel.setId("");
        marketModel.setBazar("Select Market");
        marketModel.setOpen_close("");
        marketModel.setActive("");
        marketModel.setStatus("");
        marketModel.setCreated_date("");
        marketModel.setOpen_active_status("");
        marketModel.setClose_active_status("");
        marketList.add(marketModel);

        // getBazar returns at once and only fills the market spinner when the response arrives,
        // while the date spinner and grid are built right away; populateNumber must run before any
        // bet because placed_bet reads jodiAdapter.
        getBazar();
        populateDate();
        populateNumber();

        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first missing selection is reported as a toast and no request is made;
                // amounts are not checked here because placed_bet filters them.
                if (bazarId.isEmpty()) {
                    Toast.makeText(activity, "Select Market", Toast.LENGTH_SHORT).show();
                } else if (bazarType.isEmpty()) {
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
     * Fetches the market list with the stored token as the Authorization header and, on status
     * "1", appends the markets after the placeholder and builds the market spinner.
     */
    private void getBazar() {

        loaderImage.setVisibility(View.VISIBLE);

        String url = "https://www.api.example/FinalApi/bazar_list_get_status";
        Log.e("TAG", "url " + url);

        // The loopj constructor takes a flag for its no-response workaround (off here), then the
        // HTTP port and the HTTPS port.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
        client.get(url, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);

                loaderImage.setVisibility(View.GONE);

                String status = response.optString("status");
                String message = response.optString("message");

                JSONArray array1 = response.optJSONArray("bazar_list");

                // Any other status only hides the loader, leaving the market spinner with just its
                // prompt or without an adapter.
                if (status.equals("1")) {
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object = null;
                        try {
                            object = array1.getJSONObject(i);

                            ModelMarket model = new ModelMarket();
                            model.setId(object.optString("id"));
                            String open_time = object.optString("open_time");
                            open_time = parseTime(open_time);
                            // For a bazar named X with open_time "15:30:00" the label becomes "X
                            // Jodi 03:30 PM".
                            model.setBazar(object.optString("bazar") + " Jodi " + open_time);
                            // Each market gets type "open", which placed_bet sends as bazar_type.
                            model.setOpen_close("open");
                            // Both active and open_active_status come from open_active_status; the
                            // spinner adapter greys out a market only when this equals "disabled".
                            model.setActive(object.optString("open_active_status"));
                            model.setStatus(object.optString("status"));
                            model.setCreated_date(object.optString("created_date"));
                            model.setOpen_active_status(object.optString("open_active_status"));
                            marketList.add(model);

                        } catch (JSONException e) {
                            // An entry that fails to parse is left out of marketList, and
                            // markets[] is built from marketList, so positions stay aligned.
                            e.printStackTrace();
                        }
                    }

                    populateMarket();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Turns the JSON error body into a string so both failure paths share the cleanup
                // below.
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
     * Draws each market label in a row_spinner_tv row, greying and disabling position 0 and every
     * market whose open_active_status is "disabled"; it looks the model up in the outer marketList
     * by position, so objects must be built from marketList in the same order.
     */
    private class MarketSpinnerAdapter extends ArrayAdapter {

        private String[] objects;

        public MarketSpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);

            this.objects = objects;
        }

        private View getCustomView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // A new row is inflated on every call and convertView is not reused.
            View row = layoutInflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView textview = row.findViewById(R.id.tv_spin);
            textview.setText(objects[position]);
            if (position == 0 || ((ModelMarket) marketList.get(position)).getOpen_active_status().equals("disabled")) {
                textview.setTextColor(Color.GRAY);
                textview.setEnabled(false);
            } else {
                textview.setEnabled(true);
                textview.setTextColor(Color.BLACK);
            }

            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabled positions cannot be picked from the dropdown, though position 0 can still
            // be the current selection shown before any choice.
            if (position == 0) {
                return false;
            } else return !((ModelMarket) marketList.get(position)).getOpen_active_status().equals("disabled");
        }
    }

    /**
     * Same row drawing as the market adapter, but only the prompt at position 0 is greyed and not
     * selectable.
     */
    private class DateSpinnerAdapter extends ArrayAdapter {

        private String[] objects;

        public DateSpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);

            this.objects = objects;
        }

        private View getCustomView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View row = layoutInflater.inflate(R.layout.row_spinner_tv, parent, false);
            TextView textview = row.findViewById(R.id.tv_spin);
            textview.setText(objects[position]);
            if (position == 0) {
                textview.setTextColor(Color.GRAY);
                textview.setEnabled(false);
            } else {
                textview.setEnabled(true);
                textview.setTextColor(Color.BLACK);
            }

            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }
    }

    /**
     * Builds markets[] from marketList labels and attaches the adapter and listener; it runs after
     * each successful market response.
     */
    final void populateMarket() {

        markets = new String[marketList.size()];
        for (int i = 0; i < marketList.size(); i++) {
            String bazarname = ((ModelMarket) marketList.get(i)).getBazar();
            markets[i] = bazarname;
        }

        marketSpinner.setAdapter(new MarketSpinnerAdapter(activity, R.layout.row_spinner_tv, markets));
        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                String item = (String) adapter.getItemAtPosition(position);
                // Selecting the placeholder copies its empty id and type, clearing any earlier
                // market choice.
                bazarId = ((ModelMarket) marketList.get(position)).getId();
                bazarType = ((ModelMarket) marketList.get(position)).getOpen_close();
                // Only real markets get a confirmation toast.
                if (position > 0) {
                    Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
                }
                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Fills dates[1..3] with today, tomorrow and the day after in "dd MMM yyyy" form and wires the
     * date spinner.
     */
    private void populateDate() {

        dates = new String[4];
        dates[0] = "Select Date";

        // Create a SimpleDateFormat object to format the date
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Loop over today and the next two days
        for (int i = 1; i < 4; i++) {
            // Get the date for the current iteration
            Calendar calendar = Calendar.getInstance();
            // Offset i - 1 makes i = 1 today, i = 2 tomorrow and i = 3 the day after; Calendar
            // rolls over month and year ends.
            calendar.add(Calendar.DAY_OF_MONTH, i - 1);
            Date date = calendar.getTime();

            // Format the date as a string
            String formattedDate = dateFormat.format(date);
            Log.e("TAG", "day " + formattedDate);

            // Add the formatted date to the array
            dates[i] = formattedDate;
        }

        dateSpinner.setAdapter(new DateSpinnerAdapter(activity, R.layout.row_spinner_tv, dates));
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                String item = (String) adapter.getItemAtPosition(position);
                if (position > 0) {
                    // The display text is converted to yyyy-MM-dd for the request; position 0
                    // leaves betDate unchanged.
                    betDate = parseDate(dates[position]);
                    Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
                }
                dateSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Collects amounts from the adapter, hides the button while posting, and on status "1" saves
     * the new balances and resets the form.
     */
    final void placed_bet() {

        // Only numbers with an amount above 9 are sent
        ArrayList<HashMap<String, Integer>> bet_array = new ArrayList<>();
        // array_edt is indexed by number, so an amount of 50 typed on "07" sits at index 7 and
        // becomes key 7, value 50.
        for (int i = 0; i < jodiAdapter.array_edt.length; i++) {
            if (jodiAdapter.array_edt[i] > 9) {
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("key", i);
                hashMap.put("val", jodiAdapter.array_edt[i]);
                bet_array.add(hashMap);
            }
        }

        // Hiding the button blocks a second submission while the request runs; both success and
        // failure show it again.
        placeBetButton.setVisibility(View.GONE);
        loaderImage.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("game_id", game_id);
        params.put("bazar_id", bazarId);
        params.put("bazar_type", bazarType);
        params.put("bet_date", betDate);
        for (int i = 0; i < bet_array.size(); i++) {
            // Each kept amount becomes its own form field; the example above is sent as
            // bet_array[7] = 50, so the leading zero is dropped.
            params.put("bet_array[" + bet_array.get(i).get("key") + "]", bet_array.get(i).get("val"));
        }

        String url = "https://www.api.example/FinalApi/placed_bet";
        Log.e("TAG", "url " + url);
        Log.e("TAG", "param " + params);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);

                loaderImage.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.VISIBLE);

                String status = response.optString("status");
                String message = response.optString("message");

                // The server message is shown whatever the status.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                if (status.equals("1")) {

                    // The response fields "point" and "extra_point" overwrite the stored balances,
                    // and the text views then read them back from preferences.
                    sharedPreference.save(activity, "wallet_balance", response.optString("point"));
                    sharedPreference.save(activity, "bonus_wallet_balance", response.optString("extra_point"));
                    walletText.setText(sharedPreference.getValue(activity, "wallet_balance"));
                    bonusWalletText.setText(sharedPreference.getValue(activity, "bonus_wallet_balance"));

                    utility.hideKeypad(activity);
                    // Resets the entered amounts so the same bet is not sent twice by accident.
                    jodiAdapter.clearForm(rootView.findViewById(R.id.recyclerview));
                    scrollView.scrollTo(0, 0);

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

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes the JSON error body to the string overload so the button and loader are
                // restored in one place.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                loaderImage.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);

            }

        });
    }

    /**
     * Lays out 100 number cells in two columns and creates jodiAdapter, which owns the entered
     * amounts.
     */
    private void populateNumber() {
        int column = 2;
        GridLayoutManager manager = new GridLayoutManager(activity, column);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new SpacesItemDecoration(column, 5, false));
        for (int i = 0; i < 100; i++) {
            Log.d("jodi number", "populateNumber: " + i);
            ModelJodi model = new ModelJodi();
            // Pads one-digit numbers, so 7 shows as "07" while 42 stays "42".
            String jodiNumber = i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
            model.setNumbers(jodiNumber);
            arrayList.add(model);
        }

        // The adapter receives tv_total_bet so it can show the running total as amounts change.
        jodiAdapter = new JodiAdapter(activity, arrayList, tv_total_bet);
        recyclerview.setAdapter(jodiAdapter);
    }

    /**
     * Converts "dd MMM yyyy" to "yyyy-MM-dd"; it returns null if the input does not match, though
     * dates[] always uses the same pattern.
     */
    public String parseDate(String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date date = inputFormat.parse(inputDate);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts 24-hour "HH:mm:ss" to 12-hour "hh:mm a", e.g. "09:05:00" to "09:05 AM"; it returns
     * null when the input does not match.
     */
    public String parseTime(String inputTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        try {
            Date date = inputFormat.parse(inputTime);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
