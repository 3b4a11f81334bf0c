/*
 * Drives the home screen: it loads one home-screen JSON payload and turns it into row lists for
 * the result and starline RecyclerViews, plus the notice board, the toolbar clock and the saved
 * rate titles. The lifecycle order matters. onAttach stores the host activity. onCreate uses that
 * activity to read saved preferences and the application-wide GlobalClass, then starts the
 * call-permission check. onCreateView inflates the layout, creates fresh lists, binds views and,
 * when the network is up, fires the request whose callbacks fill those lists. Each parsed row is a
 * HashMap of strings keyed by its JSON field name. Clicks open a chat link, toggle the notice
 * panel, or swap in other fragments on the back stack.
 */
package com.online.matkanow.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.MainActivity;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.ResultAdapter;
import com.online.matkanow.adapter.StarlineAdapterHome;
import com.online.matkanow.adapter.ViewpagerAdapter;
import com.online.matkanow.adapter.WinnerAdapter;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

/**
 * A {@link Fragment} subclass.
 */
public class FragmentHome extends Fragment implements View.OnClickListener {
    /**
     * Multiplier for the slider's page range. populateKing sets FIRST_PAGE to PAGES * LOOPS / 2,
     * so four slider items give 4 * 1000 / 2 = 2000.
     */
    public static final int LOOPS = 1000;
    /**
     * Static, so the value is shared by every instance of this fragment and is overwritten on each
     * populateKing call.
     */
    public static int FIRST_PAGE;
    /**
     * Number of slider items, set in populateKing from sliderItems.size().
     */
    public static int PAGES;
    static int currentPage;
    RecyclerView starlineResultsView;
    /**
     * Raw lists of HashMap<String, String> rows. They are recreated in onCreateView, so a new view
     * starts empty before the response callbacks append to them.
     */
    ArrayList gameRates, sliderItems, resultList, bazarList, starlineList;
    ViewPager pager;
    ImageView loaderView;
    /**
     * Created in onCreate. Every saved value here is read and written through it with the activity
     * as context.
     */
    SharedPreference preference;
    TextView titleView, noticeText;
    /**
     * Application object cast from activity.getApplicationContext(); this only works if the
     * manifest declares GlobalClass as the application class.
     */
    GlobalClass globalClass;
    String mobile;
    /**
     * Set in onAttach. onCreate, the click handlers and the HTTP callbacks all rely on it, so
     * nothing here may run before attachment.
     */
    Activity activity;
    private ImageView ic_whats, img_gif, img_gif1, img, img1, img2, arrow;
    private String whatsapp;
    private Button btn_expert_forum;
    private TextView tv_phone;
    private ShimmerTextView tv_play_matka, tv_bulletin_board, tv_checkout, tv_play, tv_starline_result, tv_winner, tv_king;
    private Shimmer shim;
    private RecyclerView recyclerview_winners, recyclerview_results;
    private ArrayList arrayList_winners;
    private RelativeLayout rl_expert_forum;
    /**
     * Start as empty strings and are replaced in onCreate by whatever the preference store returns
     * for each key.
     */
    private String user_id = "", login_status = "", pic = "", name = "", email = "", password = "", phone = "", via = "";
    private Utility utility;
    private CardView card_starline, card1;
    private LinearLayout ll_notice;

    public FragmentHome() {
        // Required empty public constructor
    }

    /**
     * Builds a dialog explaining why the call permission is needed. The positive button opens this
     * app's system settings page, where the user can grant it by hand; the negative button only
     * dismisses the dialog.
     */
    private void alertPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.permission));
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The "package:" URI scheme tells the settings screen which app's details to show.
                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                settings.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK lets the settings screen start as its own task, outside this activity's
                // stack.
                settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settings);
            }
        });
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        builder.create().show();

    }

    /**
     * Runs from onCreate. When CALL_PHONE is not yet granted it asks for it under request code 98,
     * which onRequestPermissionsResult matches, and then passes to requestCallPermission for the
     * rationale-or-request choice.
     */
    private void checkCallPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    98);
            // Called right after the first request, so when no rationale is due the permission is
            // requested a second time under the same code.
            requestCallPermission();


        }
    }

    /**
     * GETs the app-setting payload with the saved user token as the Authorization header. It shows
     * the loader first and hides it in both the failure and success callbacks.
     */
    private void fetch_app_data() {
        loaderView.setVisibility(View.VISIBLE);
        String url = "https://www.gameserver.example/FinalApi/app_data";
        Log.e("TAG", "url " + url);
        // AsyncHttpClient arguments are: no fix for the no-response exception, 80 as the HTTP port
        // and 443 as the HTTPS port.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON-error overload forwards to the string overload, so both failure shapes
                // log and hide the loader in one place.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loaderView.setVisibility(View.GONE);
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc" + response);

                loaderView.setVisibility(View.GONE);
                // optString returns "" for a missing key, so a payload without "status" simply
                // fails the "1" check below.
                String status = response.optString("status");
                String message = response.optString("message");
                // optJSONObject returns null when app_setting is absent; the fields are only read
                // when status is "1", so that case must carry the object.
                JSONObject json = response.optJSONObject("app_setting");
                if (status.equals("1")) {
                    String id = json.optString("id");
                    String is_run_mode = json.optString("is_run_mode");
                    String name = json.optString("name");
                    String uri_current = json.optString("uri_current");
                    String version_code_current = json.optString("version_code_current");
                    String version_code_min = json.optString("version_code_min");
                    String update_info = json.optString("update_info");
                    String update_date = json.optString("update_date");

                    try {
                        // Reads the installed app's version name and code; NameNotFoundException
                        // is caught and only printed.
                        PackageInfo pInfo = activity.getPackageManager().
                                getPackageInfo(activity.getPackageName(), 0);
                        String version = pInfo.versionName;
                        int code = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }



        });
    }

    /**
     * Main data load for the screen. It sends an authorised GET and, on status "1", parses each
     * section of "home_screen" in turn into its list and widget. Callbacks from this library run
     * on the thread that made the request, so views can be updated directly inside them.
     */
    private void fetch_homescreen() {
        String url = "https://www.gameserver.example/FinalApi/home_screen";
        Log.e("TAG", "url " + url);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The token comes from the preference store under "user_token"; the request goes out with
        // whatever value that returns.
        client.addHeader("Authorization", preference.getValue(activity, "user_token"));
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same forwarding as in fetch_app_data: both failure paths end by hiding the
                // loader.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loaderView.setVisibility(View.GONE);
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc" + response);
                loaderView.setVisibility(View.GONE);
                String status = response.optString("status");
                String message = response.optString("message");
                // home_screen is read before the status check and today_time is parsed from it
                // right away, so the response must always include that object.
                JSONObject json = response.optJSONObject("home_screen");
                String todayTime = parseDate(json.optString("today_time"));
                if (status.equals("1")) {


                    // Only the time-of-day part of today_time is passed. For example, "...
                    // 14:30:05" becomes "14:30:05", which is handed to MainActivity.showClock
                    // together with the toolbar title view.
                    new MainActivity().showClock(titleView, parseTime(json.optString("today_time")));


                    // Each bazar entry becomes one map holding its id, name, open and close times,
                    // status and creation date.
                    JSONArray array_bazar = json.optJSONArray("bazar");
                    for (int i = 0; i < array_bazar.length(); i++) {
                        JSONObject obj_bazar = array_bazar.optJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", obj_bazar.optString("id"));
                        map.put("bazar", obj_bazar.optString("bazar"));
                        map.put("open_time", obj_bazar.optString("open_time"));
                        map.put("close_time", obj_bazar.optString("close_time"));
                        map.put("status", obj_bazar.optString("status"));
                        map.put("created_date", obj_bazar.optString("created_date"));
                        bazarList.add(map);
                    }
                    // The filled bazar list is stored in GlobalClass as well as in this fragment.
                    globalClass.setArr_bazar(bazarList);

                    // Starline rows keep the service digit, result, time and the submit and show
                    // flags, in server order.
                    JSONArray array_starline_result = json.optJSONArray("starline_result");

                    for (int i = 0; i < array_starline_result.length(); i++) {

                        JSONObject obj_result = array_starline_result.optJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();

                        map.put("id", obj_result.optString("id"));
                        map.put("service_digit", obj_result.optString("service_digit"));
                        map.put("service_result", obj_result.optString("service_result"));
                        map.put("service_time", obj_result.optString("service_time"));
                        map.put("submit_status", obj_result.optString("submit_status"));
                        map.put("show", obj_result.optString("show"));
                        map.put("show_result", obj_result.optString("show_result"));
                        starlineList.add(map);
                    }

                    // A new adapter is built over the filled starlineList, so the grid is only
                    // populated once the response arrives.
                    StarlineAdapterHome adapterHome = new StarlineAdapterHome(activity, starlineList);
                    starlineResultsView.setAdapter(adapterHome);

                    // Result rows add open and close digit, result and stat fields on top of the
                    // bazar fields; populateResult then binds them.
                    JSONArray array_result = json.optJSONArray("bazar_result");
                    for (int i = 0; i < array_result.length(); i++) {
                        JSONObject obj_result = array_result.optJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", obj_result.optString("id"));
                        map.put("bazar", obj_result.optString("bazar"));
                        map.put("open_time", obj_result.optString("open_time"));
                        map.put("close_time", obj_result.optString("close_time"));
                        map.put("status", obj_result.optString("status"));
                        map.put("created_date", obj_result.optString("created_date"));
                        map.put("open_digit", obj_result.optString("open_digit"));
                        map.put("open_result", obj_result.optString("open_result"));
                        map.put("open_stat", obj_result.optString("open_stat"));
                        map.put("close_digit", obj_result.optString("close_digit"));
                        map.put("close_result", obj_result.optString("close_result"));
                        map.put("close_stat", obj_result.optString("close_stat"));
                        resultList.add(map);
                    }

                    populateResult();

                    // Rate rows are collected in the order the server sends them; the titles below
                    // depend on that order.
                    JSONArray array_game = json.optJSONArray("game");
                    for (int i = 0; i < array_game.length(); i++) {
                        JSONObject obj_rates = array_game.optJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", obj_rates.optString("id"));
                        map.put("game", obj_rates.optString("game"));
                        map.put("game_slug", obj_rates.optString("game_slug"));
                        map.put("bet_amount", obj_rates.optString("bet_amount"));
                        map.put("win_amount", obj_rates.optString("win_amount"));
                        map.put("status", obj_rates.optString("status"));
                        map.put("date", obj_rates.optString("date"));
                        gameRates.add(map);
                    }


                    // Index-based titles assume at least seven rate rows, in a fixed order. Each
                    // title reads "game (bet : win)", so a row with game X, bet 10 and win 95
                    // gives "X (10 : 95)".
                    String single = ((HashMap) gameRates.get(0)).get("game") + " (" + ((HashMap) gameRates.get(0)).get("bet_amount") + " : " + ((HashMap) gameRates.get(0)).get("win_amount") + ")";
                    String jodi = ((HashMap) gameRates.get(1)).get("game") + " (" + ((HashMap) gameRates.get(1)).get("bet_amount") + " : " + ((HashMap) gameRates.get(1)).get("win_amount") + ")";
                    String singlepatti = ((HashMap) gameRates.get(2)).get("game") + " (" + ((HashMap) gameRates.get(2)).get("bet_amount") + " : " + ((HashMap) gameRates.get(2)).get("win_amount") + ")";
                    String doublepatti = ((HashMap) gameRates.get(3)).get("game") + " (" + ((HashMap) gameRates.get(3)).get("bet_amount") + " : " + ((HashMap) gameRates.get(3)).get("win_amount") + ")";
                    String tripple = ((HashMap) gameRates.get(4)).get("game") + " (" + ((HashMap) gameRates.get(4)).get("bet_amount") + " : " + ((HashMap) gameRates.get(4)).get("win_amount") + ")";
                    String half = ((HashMap) gameRates.get(5)).get("game") + " (" + ((HashMap) gameRates.get(5)).get("bet_amount") + " : " + ((HashMap) gameRates.get(5)).get("win_amount") + ")";
                    String full = ((HashMap) gameRates.get(6)).get("game") + " (" + ((HashMap) gameRates.get(6)).get("bet_amount") + " : " + ((HashMap) gameRates.get(6)).get("win_amount") + ")";


                    // The seven titles are saved under fixed keys so they can be read back through
                    // the preference store.
                    preference.save(activity, "single_title", single);
                    preference.save(activity, "jodi_title", jodi);
                    preference.save(activity, "singlepatti_title", singlepatti);
                    preference.save(activity, "doublepatti_title", doublepatti);
                    preference.save(activity, "tripple_title", tripple);
                    preference.save(activity, "half_title", half);
                    preference.save(activity, "full_title", full);

                    // The full rate list is also stored in GlobalClass; the starline card click
                    // only works once this list holds more than one row.
                    globalClass.setArr_rates(gameRates);

                    // notice_board is a nested object whose own "notice_board" string holds HTML.
                    // getString throws JSONException when that key is missing, and then only the
                    // stack trace is printed.
                    JSONObject obj_notice = json.optJSONObject("notice_board");
                    try {
                        // Html.fromHtml turns the markup into styled text. Wrapping it in
                        // String.valueOf drops the styling and keeps only the visible characters.
                        String res = String.valueOf(Html.fromHtml(obj_notice.getString("notice_board")));
                        noticeText.setText(res);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }


        });
    }

    /**
     * Opens a chat with the number saved under "whatsapp", pre-filled with a greeting. If no
     * installed app can handle the link, nothing happens.
     */
    private void openWhatsApp() {
        String smsNumber = whatsapp;

        PackageManager packageManager = activity.getPackageManager();

        Intent i = new Intent(Intent.ACTION_VIEW);

        String url = null;
        try {
            // URLEncoder turns the greeting's spaces into "+" and escapes the "!" as "%21" so it
            // fits in the query string. An UnsupportedEncodingException would land in the catch
            // below.
            url = "https://api.whatsapp.com/send?phone=" + smsNumber + "&text=" + URLEncoder.encode("Hello Admin !", "UTF-8");
            // Restricting the intent to the com.whatsapp package keeps the link from opening in a
            // browser.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));

            // resolveActivity returns null when no activity in that package accepts the intent,
            // which avoids an ActivityNotFoundException.
            if (i.resolveActivity(packageManager) != null) {

                activity.startActivity(i);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds sliderItems to the pager and then advances it one page every 2.5 seconds with a smooth
     * scroll.
     */
    private void populateKing() {
        //Set the pager with an adapter
        PAGES = sliderItems.size();
        // Sets the midpoint of the PAGES * LOOPS range. With 5 slider items this gives 2500.
        FIRST_PAGE = PAGES * LOOPS / 2;
        pager.setAdapter(new ViewpagerAdapter(activity, sliderItems));

        // new Handler() binds to the looper of the calling thread, so this method must run on the
        // main thread for the pager updates to land there.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        };

        Timer swipeTimer = new Timer();
        // The TimerTask runs on the Timer's own background thread, so it only posts the Runnable.
        // The pager itself is moved on the main thread. The first tick comes after 2500 ms and
        // then every 2500 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2500, 2500);

    }

    /**
     * Called from the home-screen success callback once resultList is filled; each call replaces
     * the adapter.
     */
    final void populateResult() {
        ResultAdapter adapter = new ResultAdapter(activity, resultList);
        recyclerview_results.setAdapter(adapter);
    }

    /**
     * Binds arrayList_winners, which onCreateView creates empty, to the winners list.
     */
    private void populateWinners() {
        WinnerAdapter adapter = new WinnerAdapter(activity, arrayList_winners);
        recyclerview_winners.setAdapter(adapter);
    }

    /**
     * When the system says a rationale should be shown, which happens after an earlier denial, the
     * settings dialog is used instead of another request. Otherwise the permission is requested
     * again under code 98.
     */
    private void requestCallPermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CALL_PHONE)) {
            alertPermission();

        } else {
            // No explanation needed, we can request the permission.
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    98);

        }
    }

    /**
     * All five views share this fragment's onClick, which tells them apart by view id.
     */
    private void setListeners() {
        ic_whats.setOnClickListener(this);
        rl_expert_forum.setOnClickListener(this);
        btn_expert_forum.setOnClickListener(this);
        card_starline.setOnClickListener(this);
        card1.setOnClickListener(this);
    }

    /**
     * Places the call straight away with ACTION_CALL. Without the CALL_PHONE grant it returns
     * silently rather than starting an intent that the system would reject.
     */
    public void callPhoneNumber(String no) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no));
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        } else {

            activity.startActivity(callIntent);
        }
    }

    /**
     * Runs before onCreate, so activity is set before onCreate uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is already non-null at this point because the fragment has just been
        // attached.
        activity = getActivity();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_whats:
                openWhatsApp();
                break;

            case R.id.card1:
                // Toggles the notice panel. The arrow animates to 180 degrees around the X axis
                // when the panel opens and back to 0 when it closes.
                if (ll_notice.getVisibility() == View.VISIBLE) {
                    ll_notice.setVisibility(View.GONE);
                    arrow.animate().rotationX(0);
                } else {
                    ll_notice.setVisibility(View.VISIBLE);
                    arrow.animate().rotationX(180);
                }
                break;

            case R.id.rl_expert_forum:
                // Only this entry sets the GlobalClass frag value before switching. The button
                // below opens the same fragment without setting it.
                globalClass.setFrag(121);
                Fragment fragment_expert_forum = new FragmentExpertForum();
                FragmentTransaction ft_expert_forum = getFragmentManager().beginTransaction();
                // The content frame is replaced and the transaction is added to the back stack, so
                // Back returns to this screen. The new fragment is tagged "home".
                ft_expert_forum.replace(R.id.framelayout, fragment_expert_forum, "home");
                ft_expert_forum.addToBackStack(null);
                ft_expert_forum.commit();
                break;

            case R.id.btn_expert_forum:
                Fragment fragment_expert_forum_btn = new FragmentExpertForum();
                FragmentTransaction ft_expert_forum_btn = getFragmentManager().beginTransaction();
                ft_expert_forum_btn.replace(R.id.framelayout, fragment_expert_forum_btn, "home");
                ft_expert_forum_btn.addToBackStack(null);
                ft_expert_forum_btn.commit();
                break;

            case R.id.card_starline:
                // The size check skips navigation until the home-screen response has filled
                // gameRates.
                if (gameRates.size() > 1) {
                    Bundle b = new Bundle();
                    // An ArrayList of HashMaps is Serializable, so the whole rate list can be
                    // passed in the arguments under "key".
                    b.putSerializable("key", gameRates);
                    Fragment fragment_starline = new FragmentStarline();
                    fragment_starline.setArguments(b);
                    FragmentTransaction ft_starline = getFragmentManager().beginTransaction();
                    ft_starline.replace(R.id.framelayout, fragment_starline, "home");
                    ft_starline.addToBackStack(null);
                    ft_starline.commit();
                    // The frag value is set only after the commit has been scheduled, and only
                    // when navigation actually happened.
                    globalClass.setFrag(10);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view lives in the activity's toolbar, not in this fragment's layout, so it can
        // be looked up before onCreateView. It shows "time" until the clock takes over.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.tvTitle);
        titleView.setText("time");
        preference = new SharedPreference();
        // globalClass is set here because onCreateView calls setFrag on it immediately.
        globalClass = (GlobalClass) activity.getApplicationContext();
        login_status = preference.getValue(activity, "login_status");
        user_id = preference.getValue(activity, "user_id");
        pic = preference.getValue(activity, "profile_pic");
        name = preference.getValue(activity, "user_name");
        email = preference.getValue(activity, "user_email");
        password = preference.getValue(activity, "pass");
        phone = preference.getValue(activity, "user_phone");
        via = preference.getValue(activity, "via");
        utility = new Utility();
        Log.e("TAG", "login_status " + login_status);
        Log.e("TAG", "user_id " + user_id);
        Log.e("TAG", "pic " + pic);
        Log.e("TAG", "name " + name);
        Log.e("TAG", "email " + email);
        Log.e("TAG", "phone " + phone);
        Log.e("TAG", "via " + via);
        // The permission check starts here, so the dialog or system prompt can appear while the
        // view is still being built.
        checkCallPermission();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_home, container, false);

        // Marks the home screen as current with frag value 0, on every view creation.
        globalClass.setFrag(0);

        // Fresh lists on each view creation, so returning from the back stack does not append a
        // second copy of the rows.
        gameRates = new ArrayList();
        arrayList_winners = new ArrayList();
        sliderItems = new ArrayList();
        resultList = new ArrayList();
        bazarList = new ArrayList();
        starlineList = new ArrayList();
        img_gif = view.findViewById(R.id.img_gif);
        img_gif1 = view.findViewById(R.id.img_gif1);
        img = view.findViewById(R.id.img);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        pager = view.findViewById(R.id.pager);
        ic_whats = view.findViewById(R.id.ic_whats);
        noticeText = view.findViewById(R.id.tv_notice);
        tv_play_matka = view.findViewById(R.id.tv_play_matka);
        tv_bulletin_board = view.findViewById(R.id.tv_bulletin_board);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setVisibility(View.GONE);
        tv_winner = view.findViewById(R.id.tv_winner);
        tv_checkout = view.findViewById(R.id.tv_checkout);
        tv_starline_result = view.findViewById(R.id.tv_starline_result);
        tv_play = view.findViewById(R.id.tv_play);
        rl_expert_forum = view.findViewById(R.id.rl_expert_forum);
        tv_king = view.findViewById(R.id.tv_king);
        btn_expert_forum = view.findViewById(R.id.btn_expert_forum);
        ll_notice = view.findViewById(R.id.ll_notice);
        card1 = view.findViewById(R.id.card1);
        card_starline = view.findViewById(R.id.card_starline);
        arrow = view.findViewById(R.id.arrow);

        // A single Shimmer instance animates all seven headings; onPause cancels it.
        shim = new Shimmer();
        shim.start(tv_play_matka);
        shim.start(tv_bulletin_board);
        shim.start(tv_checkout);
        shim.start(tv_play);
        shim.start(tv_winner);
        shim.start(tv_king);
        shim.start(tv_starline_result);

        // The dice GIF plays in the loader view. The HTTP callbacks later hide this view by
        // setting it to GONE.
        loaderView = view.findViewById(R.id.img_loader);
        Glide
                .with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loaderView);
        Glide
                .with(this)
                .asGif()
                .load(R.raw.diamond)
                .into(img_gif);

        Glide
                .with(this)
                .asGif()
                .load(R.raw.diamond)
                .into(img_gif1);


        recyclerview_winners = view.findViewById(R.id.recyclerview_winners);
        // The lists sit inside a scrolling layout. Turning off focus stops them from grabbing
        // focus and scrolling the page to themselves.
        recyclerview_winners.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview_winners.setFocusable(false);

        recyclerview_results = view.findViewById(R.id.recyclerview_results);
        recyclerview_results.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview_results.setFocusable(false);

        starlineResultsView = view.findViewById(R.id.recyclerview_starline_results);
        // Starline results are laid out two per row, with vertical and horizontal dividers between
        // cells.
        GridLayoutManager layoutManager_starline_results = new GridLayoutManager(activity, 2);

        starlineResultsView.setLayoutManager(layoutManager_starline_results);
        starlineResultsView.addItemDecoration(new DividerItemDecoration(starlineResultsView.getContext(), DividerItemDecoration.VERTICAL));
        starlineResultsView.addItemDecoration(new DividerItemDecoration(starlineResultsView.getContext(), DividerItemDecoration.HORIZONTAL));
        starlineResultsView.setFocusable(false);


        // The phone and chat numbers come from the preference store. The phone label is shown with
        // that value even if the store returns nothing for the key.
        mobile = preference.getValue(activity, "mobile");
        whatsapp = preference.getValue(activity, "whatsapp");
        // Hidden a few lines above and made visible again here once the number is set.
        tv_phone.setVisibility(View.VISIBLE);
        ic_whats.setVisibility(View.VISIBLE);
        tv_phone.setText(mobile);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneNumber(mobile);
            }
        });
        // The home-screen request is made only when Utility reports a network, so offline the
        // lists stay empty and the loader stays as the layout sets it.
        if (utility.isNetworkAvailable(activity)) {
            fetch_homescreen();
        }


        // Listeners are attached after every view they use has been looked up.
        setListeners();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shimmer started in onCreateView.
        shim.cancel();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 98, the CALL_PHONE request, is handled; other codes fall through with
        // no effect.
        switch (requestCode) {
            case 98: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {

                    // Shown on denial or on a cancelled request, where grantResults is empty.
                    Toast.makeText(activity, "Please give call permission from the Settings", Toast.LENGTH_LONG).show();
                }

                return;
            }
        }
    }


    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string into "dd MMM, yyyy" using the default locale, so
     * month names follow the device language. Returns null when parsing fails.
     */
    public String parseDate(String dateToParse) {
        String formattedDate = null;
        SimpleDateFormat fromFormat;

        // Convert Date Format
        fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat curFormater1 = new SimpleDateFormat("dd MMM, yyyy");

        try {
            // Both formats use the device time zone, so parsing and then formatting keeps the same
            // wall-clock fields.
            Date dateObj = fromFormat.parse(dateToParse);
            formattedDate = curFormater1.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Null here means the input did not match the source pattern.
        return formattedDate;
    }

    /**
     * Same parsing as parseDate but keeps only the time of day, for example "... 09:05:00" becomes
     * "09:05:00". HH gives 24-hour output.
     */
    public String parseTime(String dateToParse) {
        String formattedDate = null;
        SimpleDateFormat fromFormat;

        // Convert Date Format
        fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat curFormater1 = new SimpleDateFormat("HH:mm:ss");

        try {
            Date dateObj = fromFormat.parse(dateToParse);
            formattedDate = curFormater1.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Returns null on a ParseException; that value goes straight to showClock from the
        // home-screen callback.
        return formattedDate;
    }

}
