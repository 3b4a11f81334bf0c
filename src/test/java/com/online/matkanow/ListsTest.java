/*
 * Checks the list screens the drawer opens, and the expert forum, against the data the backend
 * holds. The bets placed by betOnJodis fill the history and point-history lists, and the charts
 * and forum come from the backend's own data. row() lays out a list right away so that a row off
 * the screen has a view holder the test can read. Other tests make single requests fail and check
 * that loaders hide, paging goes on and a new post is still listed.
 */
package com.online.matkanow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.online.matkanow.activity.JodiChartBazar;
import com.online.matkanow.activity.PanelChartBazar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History, point history, notifications, offers, the two charts and the expert forum, filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ListsTest extends BetScreens {

    private static View row(RecyclerView list, int position) {
        // Without the measure and layout done at once, findViewHolderForAdapterPosition can give
        // back null for a row that has only been scrolled to.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen from the drawer and waits for its list to fill. */
    private RecyclerView openList(int position, int id) throws Exception {
        App.openFromDrawer(main, position);
        RecyclerView list = App.shown(main).getView().findViewById(id);
        // Waits for at least one row, then settles so the rows are laid out before they are read.
        App.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        App.settle(main);
        return list;
    }

    /** Bets 10 points on each of the first jodis in KALYAN's open market. */
    private void betOnJodis(int count) throws Exception {
        // Drawer position 2 is the jodi game, and market item 1 is the one BazarGamesTest shows as
        // "KALYAN Open 12:30 PM".
        App.openFromDrawer(main, 2);
        View screen = App.shown(main).getView();
        App.idleUntil(() -> ((android.widget.Spinner) screen.findViewById(R.id.spinner_market)).getAdapter().getCount() > 1);
        ((android.widget.Spinner) screen.findViewById(R.id.spinner_market)).setSelection(1);
        ((android.widget.Spinner) screen.findViewById(R.id.spinner_date)).setSelection(1);
        App.settle(main);
        RecyclerView jodis = screen.findViewById(R.id.recyclerview);
        for (int i = 0; i < count; i++) {
            // Rows 0 to count-1 get 10 points each in one bet, so 3 jodis cost 30.
            type(jodis, i, "10");
        }
        placeAndConfirm(screen);
    }

    @Test
    public void historyListsTheBetsAndPagesOnToTheRest() throws Exception {
        betOnJodis(25);
        RecyclerView history = openList(10, R.id.recyclerview);
        // One bet of 25 jodis gives 25 history rows, but only the first 20 are loaded at first.
        assertEquals(20, history.getAdapter().getItemCount());
        View first = row(history, 0);
        assertEquals("Game : Jodi Digit", text(first, R.id.tv_game));
        assertEquals("Bazar : KALYAN", text(first, R.id.tv_bazar));
        assertEquals("Amount : 10", text(first, R.id.tv_amount));
        // There are two spaces between the date and the time.
        assertTrue(text(first, R.id.tv_date).matches("\\d\\d \\w{3}, \\d{4}  \\d\\d:\\d\\d[AP]M"));

        // Scrolling well past the end loads the next page, which brings the count to 25.
        history.scrollBy(0, 100000);
        App.idleUntil(() -> history.getAdapter().getItemCount() == 25);
        Set<String> digits = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            digits.add(text(row(history, i), R.id.tv_digit));
        }
        // Each of the 25 jodis has its own row; "Digit : 24" is the jodi typed on the last row,
        // position 24.
        assertEquals(25, digits.size());
        assertTrue(digits.contains("Digit : 24"));
    }

    @Test
    public void pointHistoryListsThePointMovements() throws Exception {
        betOnJodis(3);
        RecyclerView moves = openList(12, R.id.recyclerview);
        // The newest movement comes first: the bet of 3 × 10 = 30 shows as -30, above the deposit
        // of the 1000 starting points.
        assertEquals(2, moves.getAdapter().getItemCount());
        assertEquals("Action : Bet", text(row(moves, 0), R.id.tv_action));
        assertEquals("Note : Jodi Digit on KALYAN", text(row(moves, 0), R.id.tv_note));
        assertEquals("Amount : -30", text(row(moves, 0), R.id.tv_amount));
        assertEquals("Action : Deposit", text(row(moves, 1), R.id.tv_action));
        assertEquals("Amount : 1000", text(row(moves, 1), R.id.tv_amount));
    }

    @Test
    public void notificationsAndOffersListWhatTheBackendHolds() throws Exception {
        RecyclerView notes = openList(15, R.id.recyclerview);
        // The backend holds two notifications and two offers.
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("KALYAN result", text(row(notes, 0), R.id.tv_title));
        assertTrue(text(row(notes, 0), R.id.tv_noti).matches("KALYAN open result is \\d{3}"));
        assertEquals("MILAN DAY result", text(row(notes, 1), R.id.tv_title));

        RecyclerView offers = openList(14, R.id.recyclerview);
        assertEquals(2, offers.getAdapter().getItemCount());
        assertEquals("Refer a friend and get 50 bonus points", text(row(offers, 1), R.id.tv_offer));
    }

    /** Taps the bazar in the chart list and starts the chart screen it opens. */
    private RecyclerView chartOf(int chartPosition, int bazar, Class<? extends Activity> expected, String name) throws Exception {
        App.openFromDrawer(main, chartPosition);
        RecyclerView bazars = App.shown(main).getView().findViewById(R.id.recyclerview_panel);
        assertEquals(3, bazars.getAdapter().getItemCount());
        row(bazars, bazar).performClick();
        // Tapping a bazar only records the started intent, so the chart activity is built from
        // that intent, which carries the bazar's name as the "bazar" extra.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), opened.getComponent().getClassName());
        assertEquals(name, opened.getStringExtra("bazar"));
        Activity chart = Robolectric.buildActivity(expected, opened).setup().get();
        assertEquals(name, text(chart.getWindow().getDecorView(), R.id.tv_bazar));
        RecyclerView rows = chart.findViewById(R.id.recyclerview);
        App.idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        return rows;
    }

    @Test
    public void theChartsShowTheBazarsResults() throws Exception {
        RecyclerView jodis = chartOf(8, 0, JodiChartBazar.class, "KALYAN");
        for (int i = 0; i < 7; i++) {
            // Every row of the jodi chart shows a two-digit number.
            assertTrue(text(row(jodis, i), R.id.tv_date).matches("\\d\\d"));
        }

        RecyclerView panels = chartOf(9, 1, PanelChartBazar.class, "MILAN DAY");
        // In row 6 of the panel chart, Monday shows a three-digit patti, Tuesday two digits and
        // Wednesday another three-digit patti.
        View day = row(panels, 6);
        assertTrue(text(day, R.id.tv_date).matches("\\d\\d \\w{3}, \\d{4}"));
        assertTrue(text(day, R.id.tv_mon).matches("\\d{3}"));
        assertTrue(text(day, R.id.tv_tue).matches("\\d\\d"));
        assertTrue(text(day, R.id.tv_wed).matches("\\d{3}"));
        int sum = 0;
        for (char digit : text(day, R.id.tv_mon).toCharArray()) {
            sum += digit - '0';
        }
        // Tuesday's first digit is the last digit of the sum of Monday's digits; for example "128"
        // gives 1+2+8 = 11, so it starts with 1.
        assertEquals(sum % 10, text(day, R.id.tv_tue).charAt(0) - '0');
    }

    @Test
    public void aFailedHistoryRequestHidesItsLoaderAndPagingGoesOn() throws Exception {
        betOnJodis(25);
        RecyclerView history = openList(10, R.id.recyclerview);
        View loader = App.shown(main).getView().findViewById(R.id.img_loader);
        // The first 20 rows are already loaded, so only the request for the next page fails. Once
        // that request ends, its loader must hide.
        backend.failing = "game_history";
        history.scrollBy(0, 100000);
        App.idleUntil(() -> loader.getVisibility() == View.GONE);
        backend.failing = null;
        // Scrolling back a little and down again asks for the page again. Reaching 25 rows shows
        // that the failed request did not stop paging.
        history.scrollBy(0, -100);
        history.scrollBy(0, 100000);
        App.idleUntil(() -> history.getAdapter().getItemCount() == 25);

        // Here the first request of the point history fails, and its loader must still hide.
        backend.failing = "point_history";
        App.openFromDrawer(main, 12);
        View pointsLoader = App.shown(main).getView().findViewById(R.id.img_loader);
        App.idleUntil(() -> pointsLoader.getVisibility() == View.GONE);
    }

    /** Writes the post, sends it and waits for the backend's answer; gives back the dialog shown. */
    private Dialog post(String content) throws Exception {
        View forum = App.shown(main).getView();
        ((EditText) forum.findViewById(R.id.edt_comment)).setText(content);
        Dialog before = ShadowDialog.getLatestDialog();
        forum.findViewById(R.id.btn_submit_comment).performClick();
        // The forum answers with a dialog both when a post is accepted and when it is refused, so
        // the wait ends at the first new dialog.
        App.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private RecyclerView openForum() throws Exception {
        // The forum opens from a button on the main screen, not from the drawer, and is read only
        // after its loader hides.
        main.findViewById(R.id.btn_expert_forum).performClick();
        App.settle(main);
        View forum = App.shown(main).getView();
        App.idleUntil(() -> forum.findViewById(R.id.img_loader).getVisibility() == View.GONE);
        App.settle(main);
        return forum.findViewById(R.id.recyclerview);
    }

    @Test
    public void theForumListsThePostsAndTakesANewOne() throws Exception {
        RecyclerView posts = openForum();
        // The first post has an admin reply, shown after "Admin :", and the second has none, so
        // its reply text is empty.
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("Suresh", text(row(posts, 0), R.id.tv_name));
        assertEquals("Which jodi for Kalyan today?", text(row(posts, 0), R.id.tv_comment));
        assertTrue(text(row(posts, 0), R.id.tv_date).matches("\\d\\d \\w{3}, \\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals("Admin : Play 28 and 82", text(row(posts, 0), R.id.reply));
        assertEquals("", text(row(posts, 1), R.id.reply));

        Dialog posted = post("Kalyan open 5 today");
        assertEquals("Your comment Posted!", text(posted.getWindow().getDecorView(), R.id.content_text));
        // The new post is stored first in the backend's list.
        assertEquals("Kalyan open 5 today", App.backend.posts.get(0).getString("content"));
        posted.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        App.settle(main);
        // After the dialog is confirmed, the new post is at the top under the user's name, with no
        // reply.
        assertEquals(3, posts.getAdapter().getItemCount());
        assertEquals("Kalyan open 5 today", text(row(posts, 0), R.id.tv_comment));
        assertEquals(Backend.USER_NAME, text(row(posts, 0), R.id.tv_name));
        assertEquals("", text(row(posts, 0), R.id.reply));

        Dialog refused = post("");
        // An empty post is refused with a dialog and is not stored, so the backend still holds 3
        // posts.
        assertEquals("Please write your post first", text(refused.getWindow().getDecorView(), R.id.content_text));
        assertEquals(3, App.backend.posts.size());
    }

    @Test
    public void aPostIntoAnEmptyForumIsListed() throws Exception {
        // Emptying the backend's posts before the forum opens gives an empty list. A post made
        // then is listed as its only row.
        App.backend.posts.clear();
        RecyclerView posts = openForum();
        assertEquals(0, posts.getAdapter().getItemCount());
        post("The first post").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        App.settle(main);
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals("The first post", text(row(posts, 0), R.id.tv_comment));
    }

    @Test
    public void aPostAfterTheForumFailedToLoadIsListed() throws Exception {
        // The forum's list fails to load, yet a post made afterwards still shows as one row.
        App.backend.failing = "expert_forum";
        RecyclerView posts = openForum();
        post("The first post").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        App.settle(main);
        assertEquals(1, posts.getAdapter().getItemCount());
    }
}
