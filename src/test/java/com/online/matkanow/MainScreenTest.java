/*
 * Robolectric tests that drive MainActivity once App.start() has opened it, checking what its
 * screens show and which intents, preferences and toasts its buttons produce. Each test gets a
 * fresh activity in main and reads stored values through the preference helper with main as the
 * context. Screens are reached by clicking views or through App.openFromDrawer, and App.settle or
 * App.idleUntil is called before a test reads views that appear later. Some tests then go on to
 * another screen or activity and check what that one shows or starts.
 */
package com.online.matkanow;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.online.matkanow.fragments.FragmentDoublePatti;
import com.online.matkanow.fragments.FragmentExpertForum;
import com.online.matkanow.fragments.FragmentFullSangam;
import com.online.matkanow.fragments.FragmentHalfSangam;
import com.online.matkanow.fragments.FragmentHistory;
import com.online.matkanow.fragments.FragmentHome;
import com.online.matkanow.fragments.FragmentJodi;
import com.online.matkanow.fragments.FragmentJodiChart;
import com.online.matkanow.fragments.FragmentNoti;
import com.online.matkanow.fragments.FragmentOffer;
import com.online.matkanow.fragments.FragmentPanelChart;
import com.online.matkanow.fragments.FragmentPointHistory;
import com.online.matkanow.fragments.FragmentRates;
import com.online.matkanow.fragments.FragmentShare;
import com.online.matkanow.fragments.FragmentSingle;
import com.online.matkanow.fragments.FragmentSinglePatti;
import com.online.matkanow.fragments.FragmentStarline;
import com.online.matkanow.fragments.FragmentTripplePatti;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Conscrypt is switched off for the whole class. Every test starts from the same signed-in
 * session, in which the wallet holds 1000 points and the bonus wallet 50.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainScreenTest {

    /**
     * Replaced before each test, so no test sees clicks, fragments or drawer state left by
     * another.
     */
    private MainActivity main;
    /**
     * Has no fields of its own in this class; each call is given main as its context, so it reads
     * and writes the app's stored values.
     */
    private final SharedPreference preference = new SharedPreference();

    @Before
    public void start() throws Exception {
        // Every test starts on the activity App.start() returns, already signed in with the home
        // screen shown.
        main = App.start();
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if no
     * view under parent has that id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
     * callers settle the screen before they use this.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theSessionKeepsThePointsAndAnUnknownTokenSignsOut() throws Exception {
        assertEquals("1000", preference.getValue(main, "wallet_balance"));
        assertEquals("50", preference.getValue(main, "bonus_wallet_balance"));

        // After the balances are read, the stored token is replaced with one the backend rejects.
        preference.save(main, "user_token", "a token the backend doesn't know");
        // Pausing and resuming the activity makes it check the session again. The test then waits
        // until the activity is finishing.
        App.controller.pause().resume();
        App.idleUntil(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Signing out must also remove the stored user id, not only start the splash screen.
        assertNull(preference.getValue(main, "user_id"));
    }

    @Test
    public void theHomeScreenShowsTheClockResultsRatesAndNotice() {
        App.settle(main);
        // The title is a 12-hour clock with seconds, for example "09:05:07 PM".
        assertTrue(text(main.getWindow().getDecorView(), R.id.tvTitle).matches("\\d\\d:\\d\\d:\\d\\d [AP]M"));

        RecyclerView results = main.findViewById(R.id.recyclerview_results);
        assertEquals(3, results.getAdapter().getItemCount());
        View kalyan = row(results, 0);
        assertEquals("KALYAN", text(kalyan, R.id.tv_game));
        assertEquals("12:30 PM", text(kalyan, R.id.tv_open_time));
        assertTrue(text(kalyan, R.id.tv_open_time_value).matches("\\d{3}"));
        // Once a bazar's open half is declared, its game value is that digit followed by a star,
        // for example "1*". The close digits stay "***" until the close half is declared.
        assertTrue(text(kalyan, R.id.tv_game_value).matches("\\d\\*"));
        assertEquals("***", text(kalyan, R.id.tv_close_time_value));
        // The third bazar has nothing declared yet, so both of its game digits are stars.
        assertEquals("**", text(row(results, 2), R.id.tv_game_value));

        RecyclerView starline = main.findViewById(R.id.recyclerview_starline_results);
        assertEquals(4, starline.getAdapter().getItemCount());
        // A declared starline draw reads as three digits, a dash and one digit, for example "456 -
        // 5". A draw still waiting shows "To be declared..." and hides its play button.
        assertTrue(text(row(starline, 0), R.id.tv_result).matches("\\d{3} - \\d"));
        assertEquals("To be declared...", text(row(starline, 2), R.id.tv_result));
        assertEquals("03:00 PM", text(row(starline, 3), R.id.tv_time));
        assertEquals(View.GONE, row(starline, 2).findViewById(R.id.img_play).getVisibility());

        // Loading the home screen stores each game's title together with its rate, as in "Single
        // Digit (10 : 95)".
        assertEquals("Single Digit (10 : 95)", preference.getValue(main, "single_title"));
        assertEquals("Full Sangam (10 : 100000)", preference.getValue(main, "full_title"));

        View notice = main.findViewById(R.id.ll_notice);
        assertEquals("Welcome to Matka Now. Results are declared on time.", text(main.getWindow().getDecorView(), R.id.tv_notice));
        assertEquals(View.GONE, notice.getVisibility());
        // Each click on card1 toggles the notice between GONE and VISIBLE, starting from GONE.
        main.findViewById(R.id.card1).performClick();
        assertEquals(View.VISIBLE, notice.getVisibility());
        main.findViewById(R.id.card1).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        // The application object keeps the bazar list as maps keyed by "bazar", in the same order
        // as the result rows.
        GlobalClass global = (GlobalClass) main.getApplicationContext();
        assertEquals(3, global.getArr_bazar().size());
        assertEquals("MAIN BAZAR", ((HashMap) global.getArr_bazar().get(2)).get("bazar"));

        TextView clock = main.findViewById(R.id.tvTitle);
        // The clock view is read once the activity has been destroyed. Three more seconds on the
        // main looper must leave its text unchanged, which shows the ticking stopped with the
        // activity.
        App.controller.pause().stop().destroy();
        String stopped = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stopped, clock.getText().toString());
    }

    @Test
    public void theDrawerShowsTheUserAndOpensEveryScreen() throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.image_hamburger).performClick();
        App.settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(Backend.USER_NAME, text(header, R.id.tv_name));
        assertEquals(Backend.USER_EMAIL, text(header, R.id.tv_email));
        assertEquals("1000 Points", text(header, R.id.tv_point));
        assertEquals("50 Bonus Points", text(header, R.id.tv_point_bonus));
        assertEquals("V : 1.0", text(header, R.id.version));
        // With the drawer open, the back button must only close the drawer and must not finish the
        // activity.
        main.onBackPressed();
        App.settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // Listed in drawer order, so array index 0 to 15 is the drawer position that opens each
        // fragment.
        Class<?>[] screens = {FragmentHome.class, FragmentSingle.class, FragmentJodi.class, FragmentSinglePatti.class,
                FragmentDoublePatti.class, FragmentTripplePatti.class, FragmentHalfSangam.class, FragmentFullSangam.class,
                FragmentJodiChart.class, FragmentPanelChart.class, FragmentHistory.class, FragmentRates.class,
                FragmentPointHistory.class, FragmentShare.class, FragmentOffer.class, FragmentNoti.class};
        GlobalClass global = (GlobalClass) main.getApplicationContext();
        for (int position = 0; position < screens.length; position++) {
            App.openFromDrawer(main, position);
            assertEquals(screens[position], App.shown(main).getClass());
            // The application records the drawer position of the fragment now shown.
            assertEquals(position, global.getFrag());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // Position 16, the one after the last fragment, starts the HowToPlay activity instead of
        // replacing a fragment.
        App.openFromDrawer(main, screens.length);
        Intent howToPlay = shadowOf(main).getNextStartedActivity();
        assertEquals(HowToPlay.class.getName(), howToPlay.getComponent().getClassName());
        // The activity is built from the intent it was started with, and its video view must hold
        // the how-to-play video path.
        HowToPlay video = Robolectric.buildActivity(HowToPlay.class, howToPlay).setup().get();
        assertEquals("https://www.gameapp.example/FinalApi/how2play.mp4",
                shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void theContactsCallTheAdminAndOpenAWhatsAppChat() throws Exception {
        // The CALL_PHONE permission is requested as soon as the activity starts.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        TextView phone = main.findViewById(R.id.tv_phone);
        assertEquals(Backend.MOBILE, phone.getText().toString());
        phone.performClick();
        // While the permission has not been granted, tapping the phone number starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // With the permission granted, the same tap dials the admin's number directly through
        // ACTION_CALL with a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + Backend.MOBILE, call.getDataString());

        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        // Registers a chat activity that accepts https VIEW intents, so that the package manager
        // can resolve the chat intent the button sends.
        packages.addActivityIfNotPresent(whatsApp);
        IntentFilter chats = new IntentFilter(Intent.ACTION_VIEW);
        chats.addCategory(Intent.CATEGORY_DEFAULT);
        chats.addDataScheme("https");
        packages.addIntentFilterForActivity(whatsApp, chats);
        main.findViewById(R.id.ic_whats).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The intent is tied to the chat app's package and opens a send link made from
        // Backend.WHATSAPP and a text parameter.
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=" + Backend.WHATSAPP + "&text="));
    }

    @Test
    public void aRefusedCallPermissionAsksForItInTheSettings() {
        // Answers the permission request made at start with a denial. The activity must then point
        // the user to the Settings.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please give call permission from the Settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGameRatesKeepAllSevenGamesAfterStarlineWasOpened() throws Exception {
        // The starline screen lists only three rates (see StarlineTest). Opening it first checks
        // that the rates screen at drawer position 11 still lists all seven games afterwards.
        main.findViewById(R.id.card_starline).performClick();
        App.settle(main);
        assertTrue(App.shown(main) instanceof FragmentStarline);

        App.openFromDrawer(main, 11);
        RecyclerView rates = App.shown(main).getView().findViewById(R.id.recyclerview_rates);
        assertEquals(7, rates.getAdapter().getItemCount());
        assertEquals("Jodi Digit", text(row(rates, 1), R.id.tv_game));
        assertEquals("Full Sangam", text(row(rates, 6), R.id.tv_game));
    }

    /**
     * The share button must open a chooser wrapping an ACTION_SEND intent. Its text carries the
     * user name as the referral code and ends with the app_link string.
     */
    private void assertShares(Fragment share) {
        share.getView().findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Referral Code: " + Backend.USER_NAME));
        assertTrue(text.endsWith(main.getString(R.string.app_link)));
    }

    @Test
    public void shareSendsTheReferralFromTheToolbarAndTheDrawer() throws Exception {
        main.findViewById(R.id.btn_share).performClick();
        App.settle(main);
        assertShares(App.shown(main));

        // Drawer position 13 is FragmentShare, the same screen the toolbar button shows.
        App.openFromDrawer(main, 13);
        assertShares(App.shown(main));
    }

    @Test
    public void theForumButtonsOpenTheExpertForum() {
        main.findViewById(R.id.btn_expert_forum).performClick();
        App.settle(main);
        assertTrue(App.shown(main) instanceof FragmentExpertForum);
        // Popping the back stack returns to the home screen before the next way in is tried.
        main.getSupportFragmentManager().popBackStackImmediate();

        View home = App.shown(main).getView();
        home.findViewById(R.id.rl_expert_forum).performClick();
        App.settle(main);
        assertTrue(App.shown(main) instanceof FragmentExpertForum);
        main.getSupportFragmentManager().popBackStackImmediate();

        App.shown(main).getView().findViewById(R.id.btn_expert_forum).performClick();
        App.settle(main);
        assertTrue(App.shown(main) instanceof FragmentExpertForum);
    }
}
