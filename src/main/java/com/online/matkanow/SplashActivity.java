package com.online.matkanow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.matkanow.onlinematkaplay.R;

/**
 * The launcher. With a signed-in session it opens MainActivity; without one it stays here,
 * as the sign-in screen that leaves the session is not part of this app's code.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String loginStatus = new SharedPreference().getValue(SplashActivity.this, "login_status");
        if ("1".equals(loginStatus)) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }
}
