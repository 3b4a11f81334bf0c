/*
 * Robolectric tests for what the splash screen does with and without a signed-in session.
 * Robolectric clears stored preferences between tests, so the second test starts with no session
 * at all.
 */
package com.online.matkanow;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.online.matkanow.fragments.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashActivityTest {

    @Test
    public void withASessionTheSplashOpensMainActivityOnTheHomeScreen() throws Exception {
        // App.start() goes through the splash screen with a session, and the activity it returns
        // must show FragmentHome in the framelayout.
        MainActivity main = App.start();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(shown instanceof FragmentHome);
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutASessionTheSplashStays() {
        // Nothing was saved in this test, so the splash screen must neither start another activity
        // nor finish.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNull(next);
        assertFalse(splash.isFinishing());
    }
}
