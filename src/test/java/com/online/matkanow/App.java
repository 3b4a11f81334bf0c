package com.online.matkanow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.matkanow.onlinematkaplay.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import signin.SignIn;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a device would, against the backend stand-in. */
public class App {

    public static Backend backend;
    public static ActivityController<MainActivity> controller;

    /** Signs in, launches SplashActivity, follows it to MainActivity and waits for the home screen's results. */
    public static MainActivity start() throws Exception {
        // The backend starts before sign-in and launch, so the first requests have a server to
        // reach.
        backend = Backend.start();
        SignIn.signIn(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the intent SplashActivity started, so it gets the extras the
        // splash put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        final MainActivity main = controller.get();
        // Home is ready only once the results list has rows and a wallet balance is stored.
        idleUntil(() -> {
            RecyclerView results = main.findViewById(R.id.recyclerview_results);
            return results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0
                    && new SharedPreference().getValue(main, "wallet_balance") != null;
        });
        // Drains the queue of started activities, so later checks see only activities started
        // after start returns.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the system's permission screen, asked for at start
        }
        return main;
    }

    /** Opens the drawer with the hamburger, taps its item at the position and waits for the drawer to close. */
    public static void openFromDrawer(MainActivity main, int position) {
        main.findViewById(R.id.image_hamburger).performClick();
        settle(main);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        RecyclerView items = navigation.getHeaderView(0).findViewById(R.id.recyclerview1);
        // The drawer must already be laid out, or findViewHolderForAdapterPosition returns null
        // and this line throws.
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(main);
    }

    /** The fragment the screen shows. */
    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** Lets the animations run to their end, drawing the screen's frames as a display would (the drawer moves as it draws). */
    public static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must be laid out before
        // this is called.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten steps of 100 ms give about one second of looper time, with a frame drawn after each
        // step.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(new Canvas(frame));
        }
    }

    /** Runs the main looper until the condition holds, as loopj answers on it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 tries with a 20 ms sleep between them wait about ten seconds of real time before
        // failing.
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
