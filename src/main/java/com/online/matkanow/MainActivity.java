/*
 * Hosts the main screen: a toolbar with its own hamburger image, a navigation drawer whose header
 * shows the user's name, email and points, and a frame where FragmentHome is added on creation and
 * the share or expert-forum fragments are stacked on top. onResume fetches the wallet balance from
 * the server and saves it to SharedPreference, and opening the drawer reads those saved values
 * back, so the header shows the last fetched balance. showClock drives a static CountDownTimer
 * that moves a clock text forward once a second, and onDestroy cancels that timer.
 */
package com.online.matkanow;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.adapter.NavigationAdapter;
import com.online.matkanow.fragments.FragmentExpertForum;
import com.online.matkanow.fragments.FragmentHome;
import com.online.matkanow.fragments.FragmentShare;

import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends AppCompatActivity {

    private ImageView img_hamburger;
    private TextView tv_title;
    private NavigationView navigationView;
    /**
     * Holds the drawer menu labels, copied from the nav string array resource, that are handed to
     * NavigationAdapter.
     */
    private ArrayList nav_arraylist;
    private String user_id = "";
    GlobalClass globalClass;
    SharedPreference sharedPreference;
    String userName = "";
    String userEmail = "";

    /**
     * Static, so one clock timer is shared by all instances of this activity; showClock creates it
     * and onDestroy cancels and clears it.
     */
    private static CountDownTimer newtimer;
    /**
     * Clock time in milliseconds since midnight GMT; each timer tick adds 1000.
     */
    long durationMillis = 0;

    /**
     * Parses an "HH:mm:ss" string in GMT, so the Date falls on the epoch day and getTime() gives
     * milliseconds since midnight: "13:05:09" gives 13*3600000 + 5*60000 + 9000 = 47109000.
     */
    public static long getCurrentTimeInMillis(String entryTime) {
        SimpleDateFormat dateFormater = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormater.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = dateFormater.parse(entryTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only a closed drawer lets the default back handling
        // run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The cast works only if the application class is GlobalClass; it carries the code of the
        // fragment currently shown.
        globalClass = (GlobalClass) getApplicationContext();
        sharedPreference = new SharedPreference();
        // Read once here; getWallet sends this user_id on every resume.
        user_id = sharedPreference.getValue(MainActivity.this, "user_id");
        userName = sharedPreference.getValue(MainActivity.this, "user_name");
        userEmail = sharedPreference.getValue(MainActivity.this, "user_email");

        // Subscribes the device to a push topic; the completion listener ignores the result, so a
        // failed subscription goes unnoticed.
        FirebaseMessaging.getInstance().subscribeToTopic("matkanow")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });

        Toolbar toolbar = findViewById(R.id.toolbar);
        img_hamburger = toolbar.findViewById(R.id.image_hamburger);
        tv_title = toolbar.findViewById(R.id.tvTitle);
        ImageView btn_forum = findViewById(R.id.btn_expert_forum);
        ImageView share = findViewById(R.id.btn_share);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 13 marks the share fragment as shown, so repeated taps don't stack more
                // copies while that code is set.
                if (globalClass.getFrag() != 13) {
                    globalClass.setFrag(13);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // add puts the fragment over those already in the frame rather than replacing
                    // them, and it isn't put on the back stack, unlike the forum fragment.
                    transaction.add(R.id.framelayout, new FragmentShare(), "home");
                    transaction.commit();
                }
            }
        });
        btn_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 121 marks the expert forum as shown, which blocks duplicate adds.
                if (globalClass.getFrag() != 121) {
                    globalClass.setFrag(121);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.framelayout, new FragmentExpertForum(), "home");
                    // Lets the back button pop the forum fragment off the frame.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Hides the toggle's own drawer icon; the img_hamburger click listener opens the drawer
        // instead.
        toggle.setDrawerIndicatorEnabled(false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The home fragment is the base layer that the share and forum fragments are added over.
        transaction.add(R.id.framelayout, new FragmentHome(), "home");
        transaction.commit();

        navigationView = findViewById(R.id.nav_view);

        nav_arraylist = new ArrayList();
        String[] arr_nav = getResources().getStringArray(R.array.nav);

        for (int m = 0; m < arr_nav.length; m++) {
            nav_arraylist.add(arr_nav[m]);
        }

        View headerView = navigationView.getHeaderView(0);
        RecyclerView recyclerView1 = headerView.findViewById(R.id.recyclerview1);
        final TextView tvName = headerView.findViewById(R.id.tv_name);
        final TextView tvEmail = headerView.findViewById(R.id.tv_email);
        final TextView tv_point = headerView.findViewById(R.id.tv_point);
        final TextView tv_point_bonus = headerView.findViewById(R.id.tv_point_bonus);

        final ImageView img_setting = headerView.findViewById(R.id.img_settings);
        final TextView tvVersion =headerView.findViewById(R.id.version);
        try {
            tvVersion.setText("V : "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the drawer and the settings image along with the labels.
        recyclerView1.setAdapter(new NavigationAdapter(this, nav_arraylist, drawer, img_setting));
        img_setting.setFocusable(false);

        Glide.with(this)
                .asGif()
                .load(R.raw.setting)
                .into(img_setting);


        // A second topic subscription, with no completion listener.
        FirebaseMessaging.getInstance().subscribeToTopic("result");

        img_hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
            }
        });

         drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                // Re-read on every open, so balances that getWallet saved after onCreate appear in
                // the header.
                userName = sharedPreference.getValue(MainActivity.this, "user_name");
                userEmail = sharedPreference.getValue(MainActivity.this, "user_email");
                String wallet_amount = sharedPreference.getValue(MainActivity.this, "wallet_balance");
                String bonusWalletAmount = sharedPreference.getValue(MainActivity.this, "bonus_wallet_balance");
                tvName.setText(userName);
                tvEmail.setText(userEmail);
                tv_point.setText( wallet_amount +" Points");
                tv_point_bonus.setText( bonusWalletAmount +" Bonus Points");
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Refreshes the wallet each time the activity returns to the foreground, including its
        // first start.
        getWallet();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is static, so cancelling and nulling it here stops ticks into this activity's
        // views and lets the next showClock build a new one.
        if (newtimer != null) {
            newtimer.cancel();
            newtimer = null;
        }
        super.onDestroy();
    }

    private void getWallet() {
        RequestParams par = new RequestParams();
        par.put("user_id", user_id);

        Log.e("TAG", "url https://www.gameapp.example/FinalApi/wallet_amount");
        Log.e("TAG", "param " + par);

        // Arguments: no workaround for NoHttpResponseException, HTTP port 80, HTTPS port 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The saved user token is sent as the Authorization header.
        client.addHeader("Authorization", sharedPreference.getValue(MainActivity.this, "user_token"));
        client.get("https://www.gameapp.example/FinalApi/wallet_amount", par, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                String status = response.optString("status");
                String message = response.optString("message");
                String wallet_amount = response.optString("wallet_amount");
                // The response key is spelled "bouns", but the value is stored under
                // bonus_wallet_balance, the key the drawer reads.
                String bouns_wallet_amount = response.optString("bouns_wallet_amount");

                // optString returns "" for a missing key, so any reply without status "1" counts
                // as a rejected session.
                if (status.equals("1")) {

                    sharedPreference.save(MainActivity.this, "wallet_balance", wallet_amount);
                    sharedPreference.save(MainActivity.this, "bonus_wallet_balance", bouns_wallet_amount);


                } else {
                    // Clears all saved values, including the token, then opens SplashActivity in a
                    // fresh task with the old back stack cleared.
                    sharedPreference.clearSharedPreference(MainActivity.this);
                    Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
            }
        });
    }

    /**
     * Shows a ticking 12-hour clock in tv, starting from an "HH:mm:ss" GMT time and advancing one
     * second per tick.
     */
    public void showClock(final TextView tv, String time) {
        // Set before the check below, so a timer that is already running and was created by this
        // instance continues from the new time.
        durationMillis = getCurrentTimeInMillis(time);
        Log.e("TAG", "duration " + durationMillis);
        // matches tests the whole string as a regex, so a new timer replaces the old one only when
        // none exists or the text is exactly "time".
        if (newtimer == null || tv.getText().toString().matches("time")) {
            if (newtimer != null) {
                newtimer.cancel();
            }
            // Runs for 1,000,000,000 ms, about 11.6 days, ticking every 1000 ms; onFinish is
            // empty, so the clock simply stops after that.
            newtimer = new CountDownTimer(1000000000, 1000) {

                public void onTick(long millisUntilFinished) {
                    durationMillis = durationMillis + 1000;
                    // Example: 47110000 ms gives 47110 s % 60 = 10 seconds, 785 min % 60 = 5
                    // minutes and 13 hours, which the branch for hours above 12 shows as "01:05:10
                    // PM".
                    int seconds = (int) (durationMillis / 1000) % 60;
                    int minutes = (int) ((durationMillis / (1000 * 60)) % 60);
                    int hours = (int) ((durationMillis / (1000 * 60 * 60)) % 24);
                    // Hours 1 to 11 show as AM as they are; hour 0 falls through to the last
                    // branch.
                    if (hours > 0 && hours < 12) {
                        String ss = String.format("%02d", seconds);
                        String mm = String.format("%02d", minutes);
                        String hh = String.format("%02d", hours);
                        tv.setText("" + hh + ":" + mm + ":" + ss + " AM");
                        Log.e("TAG", "1 " + hours);

                    } else if (hours > 12) {
                        // Hours 13 to 23 lose 12 for the 12-hour display.
                        int hr = hours - 12;
                        String ss = String.format("%02d", seconds);
                        String mm = String.format("%02d", minutes);
                        String hh = String.format("%02d", hr);
                        tv.setText("" + hh + ":" + mm + ":" + ss + " PM");
                        Log.e("TAG", "2 " + hr);

                    } else if (hours == 12) {
                        String ss = String.format("%02d", seconds);
                        String mm = String.format("%02d", minutes);
                        String hh = String.format("%02d", hours);
                        tv.setText("" + hh + ":" + mm + ":" + ss + " PM");
                        Log.e("TAG", "3 " + hours);
                    } else {
                        // Midnight, hour 0, shows as 12 AM.
                        int hr = 12;
                        String ss = String.format("%02d", seconds);
                        String mm = String.format("%02d", minutes);
                        String hh = String.format("%02d", hr);
                        tv.setText("" + hh + ":" + mm + ":" + ss + " AM");
                        Log.e("TAG", "3 " + hr);

                    }
                }

                public void onFinish() {

                }

            }.start();
        }
    }
}
