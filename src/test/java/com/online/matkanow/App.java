package com.online.matkanow;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.matkanow.onlinematkaplay.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;
import signin.SignIn;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a device would, against the backend stand-in. */
public class App {

    public static Backend backend;

    /** Signs in, launches SplashActivity, follows it to MainActivity and waits for the home screen's results. */
    public static MainActivity start() throws Exception {
        backend = Backend.start();
        SignIn.signIn(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil(() -> {
            RecyclerView results = main.findViewById(R.id.recyclerview_results);
            return results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0;
        });
        return main;
    }

    /** Runs the main looper until the condition holds, as loopj answers on it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
