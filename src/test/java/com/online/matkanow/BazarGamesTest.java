/*
 * Drives each bazar game screen of the started app the way a user would. A test opens a game from
 * the drawer and waits for its market spinner to fill. It then picks a market and today's date,
 * types amounts into rows or adds sangam pairs, and places and confirms the bet through the
 * BetScreens helpers. It checks the Backend.Bet that was recorded, the points left and that the
 * form was emptied. Other tests check the bets that are stopped: no market or date, too few
 * points, patti entries that are not three digits, and failing requests. Each test gets a fresh
 * main and backend from BetScreens.start.
 */
package com.online.matkanow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The seven bazar games, each opened from the drawer of the started app and betting against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BazarGamesTest extends BetScreens {

    /**
     * Drawer positions of the seven games, passed to App.openFromDrawer and compared in enterBet;
     * JODI (2) is also the position that ListsTest.betOnJodis opens.
     */
    private static final int SINGLE = 1, JODI = 2, SINGLE_PATTI = 3, DOUBLE_PATTI = 4, TRIPPLE_PATTI = 5, HALF_SANGAM = 6, FULL_SANGAM = 7;
    /**
     * Formatted once when the class loads and compared with every bet's date, because open always
     * picks date item 1, which singleBetsTheDigitsOverTen checks is today shown as dd MMM yyyy.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

    /** Opens the game from the drawer and waits for its markets. */
    private View openGame(int game) throws Exception {
        App.openFromDrawer(main, game);
        View screen = App.shown(main).getView();
        Spinner markets = screen.findViewById(R.id.spinner_market);
        // Item 0 of the market spinner is the prompt that gives "Select Market" when it is still
        // chosen, so a count above 1 means at least one real market has arrived from the backend.
        App.idleUntil(() -> markets.getAdapter() != null && markets.getAdapter().getCount() > 1);
        return screen;
    }

    /** Opens the game, and chooses the market and today's date. */
    private View open(int game, int market) throws Exception {
        View screen = openGame(game);
        ((Spinner) screen.findViewById(R.id.spinner_market)).setSelection(market);
        ((Spinner) screen.findViewById(R.id.spinner_date)).setSelection(1);
        // Lets the spinners' selection listeners run before the test types, so the form already
        // knows its market and date.
        App.settle(main);
        return screen;
    }

    /**
     * Every bet in this class is expected to carry TODAY. Map.equals ignores order, so the
     * LinkedHashMap from numbers() matches however the app orders its entries.
     */
    private static void assertBet(Backend.Bet bet, String endpoint, String game, String market, String type, Map<String, Integer> numbers) {
        assertEquals(endpoint, bet.endpoint);
        assertEquals(game, bet.game);
        assertEquals(market, bet.market);
        assertEquals(type, bet.type);
        assertEquals(TODAY, bet.date);
        assertEquals(numbers, bet.numbers);
    }

    @Test
    public void singleBetsTheDigitsOverTen() throws Exception {
        // Market item 2 leads to market "1" with type "close" for this game, as the bet check
        // below shows.
        View screen = open(SINGLE, 2);
        assertEquals("Single Digit (10 : 95)", text(screen, R.id.tv_single_title));
        assertEquals("1000", text(screen, R.id.txt_wallet));
        assertEquals("50", text(screen, R.id.txt_wallet_bonus));
        Spinner dates = screen.findViewById(R.id.spinner_date);
        assertEquals(4, dates.getAdapter().getCount());
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()), dates.getAdapter().getItem(1));
        RecyclerView digits = screen.findViewById(R.id.recyclerview);
        type(digits, 3, "50");
        type(digits, 7, "20");
        type(digits, 8, "5");
        // 50 + 20 = 70: the 5 typed on digit 8 is not counted, and it is also missing from the bet
        // that is sent, so amounts under 10 are dropped.
        assertEquals("Total Bet: 70", text(screen, R.id.tv_total_bet));

        Backend.Bet bet = placeAndConfirm(screen);
        assertBet(bet, "placed_bet", "Single Digit", "1", "close", numbers("3", 50, "7", 20));
        // The wallet started at 1000 (checked above), and the 70 that was bet leaves 930.
        assertEquals(930, backend.points);
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));
        assertCleared(digits);
    }

    @Test
    public void jodiBetsTheTwoDigitNumbers() throws Exception {
        View screen = open(JODI, 2);
        RecyclerView jodis = screen.findViewById(R.id.recyclerview);
        // The row shows the jodi padded to "07", but the key that is sent is "7".
        assertEquals("07", type(jodis, 7, "30"));
        type(jodis, 45, "40");
        assertEquals("Total Bet: 70", text(screen, R.id.tv_total_bet));

        assertBet(placeAndConfirm(screen), "placed_bet", "Jodi Digit", "2", "open", numbers("7", 30, "45", 40));
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));
        assertCleared(jodis);
    }

    @Test
    public void singlePattiBetsFromTwoTabs() throws Exception {
        View screen = open(SINGLE_PATTI, 1);
        // The patti on a row depends on the tab's list, so the number is read back from the row
        // rather than written out.
        String first = type(tab(screen, 0), 0, "10");
        String second = type(tab(screen, 4), 2, "25");
        assertEquals("Total Bet: 35", text(screen, R.id.tv_total_bet));

        assertBet(placeAndConfirm(screen), "placed_bet", "Single Patti", "1", "open", numbers(first, 10, second, 25));
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));
        assertCleared(tab(screen, 4));
    }

    @Test
    public void doublePattiBetsFromTwoTabs() throws Exception {
        View screen = open(DOUBLE_PATTI, 3);
        String first = type(tab(screen, 1), 1, "60");
        // Tab 9 of the double patti pager holds 9 numbers.
        assertEquals(9, tab(screen, 9).getAdapter().getItemCount());
        String second = type(tab(screen, 9), 0, "15");
        assertEquals("Total Bet: 75", text(screen, R.id.tv_total_bet));

        assertBet(placeAndConfirm(screen), "placed_bet", "Double Patti", "2", "open", numbers(first, 60, second, 15));
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));
        assertCleared(tab(screen, 9));
    }

    @Test
    public void trippleBetsTheTrebledDigits() throws Exception {
        View screen = open(TRIPPLE_PATTI, 1);
        RecyclerView numbers = screen.findViewById(R.id.recyclerview);
        // Row n shows the digit n three times. These bets go to their own endpoint,
        // triple_patti_bet, not placed_bet.
        assertEquals("000", type(numbers, 0, "10"));
        assertEquals("555", type(numbers, 5, "90"));

        assertBet(placeAndConfirm(screen), "triple_patti_bet", "Tripple Patti", "1", "open", numbers("000", 10, "555", 90));
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));
        assertCleared(numbers);
    }

    private static void enter(View screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void halfSangamBetsAnAnkWithAPattiEachWay() throws Exception {
        View screen = open(HALF_SANGAM, 1);
        // add1 pairs an open ank with a close patti, giving the key "3-128". add2 pairs a close
        // ank with an open patti, giving "236-5", with the patti first. The label reads "Total
        // Point", not "Total Bet".
        enter(screen, R.id.open_ank, "3");
        enter(screen, R.id.close_patti, "128");
        enter(screen, R.id.amount1, "20");
        screen.findViewById(R.id.add1).performClick();
        enter(screen, R.id.close_ank, "5");
        enter(screen, R.id.open_patti, "236");
        enter(screen, R.id.amount2, "30");
        screen.findViewById(R.id.add2).performClick();
        assertEquals("Total Point: 50", text(screen, R.id.tv_total_bet));

        assertBet(placeAndConfirm(screen), "half_sangam_bet", "Half Sangam", "1", "open", numbers("3-128", 20, "236-5", 30));
        assertEquals("Total Point: 0", text(screen, R.id.tv_total_bet));
        // After the bet is confirmed, the list of added pairs is emptied.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void fullSangamBetsAnOpenAndACloseTogether() throws Exception {
        View screen = open(FULL_SANGAM, 2);
        // Each pass adds one open-close pair through add1. 40 + 15 = 55, and the keys are
        // "open-close".
        for (String[] bet : new String[][]{{"128", "236", "40"}, {"145", "679", "15"}}) {
            enter(screen, R.id.open_patti, bet[0]);
            enter(screen, R.id.close_patti, bet[1]);
            enter(screen, R.id.amount1, bet[2]);
            screen.findViewById(R.id.add1).performClick();
        }
        assertEquals("Total Point: 55", text(screen, R.id.tv_total_bet));

        assertBet(placeAndConfirm(screen), "full_sangam_bet", "Full Sangam", "2", "open", numbers("128-236", 40, "145-679", 15));
        assertEquals("Total Point: 0", text(screen, R.id.tv_total_bet));
    }

    @Test
    public void theMarketsAreCheckedBeforeABetIsSent() throws Exception {
        // Uses openGame, so no market or date is chosen yet.
        View screen = openGame(SINGLE);
        Spinner markets = screen.findViewById(R.id.spinner_market);
        // Seven items, the prompt included. Item 5 is listed but disabled, so it cannot be chosen.
        assertEquals(7, markets.getAdapter().getCount());
        assertEquals("KALYAN Open 12:30 PM", markets.getAdapter().getItem(1));
        assertTrue(((android.widget.ArrayAdapter) markets.getAdapter()).isEnabled(1));
        assertFalse(((android.widget.ArrayAdapter) markets.getAdapter()).isEnabled(5));

        type((RecyclerView) screen.findViewById(R.id.recyclerview), 1, "50");
        // The place button stays visible when the check stops the bet; place() treats a visible
        // button as the sign that a request has ended.
        screen.findViewById(R.id.btn_signin).performClick();
        App.settle(main);
        assertEquals("Select Market", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_signin).getVisibility());

        // Each game is checked both ways: with a market but no date it asks for the date, and
        // after the date is set and the market is put back to the prompt it asks for the market,
        // so each check works on its own.
        for (int game : new int[]{JODI, SINGLE_PATTI, DOUBLE_PATTI}) {
            View form = openGame(game);
            Spinner gameMarkets = form.findViewById(R.id.spinner_market);
            gameMarkets.setSelection(1);
            App.settle(main);
            form.findViewById(R.id.btn_signin).performClick();
            assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
            ((Spinner) form.findViewById(R.id.spinner_date)).setSelection(1);
            gameMarkets.setSelection(0);
            App.settle(main);
            form.findViewById(R.id.btn_signin).performClick();
            assertEquals("Select Market", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts reached the backend.
        assertTrue(backend.bets.isEmpty());
    }

    /** Enters a bet of the game on its screen: an amount on a number, or a full sangam added to the list. */
    private void enterBet(int game, View screen) {
        // Only the games in aFailedRequestLeavesTheGameScreenUsable come here. Every branch enters
        // 20 points, which the backend's 1000 points cover.
        if (game == FULL_SANGAM) {
            enter(screen, R.id.open_patti, "128");
            enter(screen, R.id.close_patti, "236");
            enter(screen, R.id.amount1, "20");
            screen.findViewById(R.id.add1).performClick();
        } else if (game == SINGLE_PATTI || game == DOUBLE_PATTI) {
            type(tab(screen, 0), 0, "20");
        } else {
            type((RecyclerView) screen.findViewById(R.id.recyclerview), 1, "20");
        }
    }

    @Test
    public void aFailedRequestLeavesTheGameScreenUsable() throws Exception {
        for (int game : new int[]{SINGLE, SINGLE_PATTI, DOUBLE_PATTI, HALF_SANGAM}) {
            // Makes the market-list request fail while the game opens. The loader must still hide
            // and the failure toast must show, or idleUntil never ends.
            backend.failing = "bazar_list_get_status";
            App.openFromDrawer(main, game);
            View loader = App.shown(main).getView().findViewById(R.id.img_loader);
            App.idleUntil(() -> loader.getVisibility() == View.GONE);
            assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        }
        int[] games = {SINGLE_PATTI, DOUBLE_PATTI, TRIPPLE_PATTI, FULL_SANGAM};
        String[] betEndpoints = {"placed_bet", "placed_bet", "triple_patti_bet", "full_sangam_bet"};
        for (int i = 0; i < games.length; i++) {
            int game = games[i];
            // This time only the bet endpoint of the game fails, so the markets still load in open
            // and the bet fails when it is sent.
            backend.failing = betEndpoints[i];
            View screen = open(game, 1);
            enterBet(game, screen);
            // No dialog is shown for a failed bet, so place gives back null. The loader is hidden
            // again so the screen can be used.
            assertNull(place(screen));
            assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, screen.findViewById(R.id.img_loader).getVisibility());
        }
        assertTrue(backend.bets.isEmpty());
    }

    /** Shrinks the list, types at its top and at its end, and checks that each row shows only its own number's amount. */
    private void typeAtBothEnds(RecyclerView list) {
        // With room for only two rows, scrolling reuses row views for other numbers. So an amount
        // left on a reused view would show up against the wrong number.
        shrink(list);
        type(list, 0, "50");
        scroll(list, 1);
        // At the end of the list, none of the visible rows may show the 50 typed on row 0.
        assertEquals(Collections.emptyMap(), amounts(list));
        type(list, list.getAdapter().getItemCount() - 1, "20");
        scroll(list, -1);
        // Back at the top, only position 0 shows an amount, its own 50, and the 20 typed on the
        // last row has not leaked upward.
        assertEquals(Collections.singletonMap(0, "50"), amounts(list));
    }

    @Test
    public void rowsScrolledOffTheListKeepTheirAmountsApart() throws Exception {
        for (int game : new int[]{SINGLE, JODI, DOUBLE_PATTI}) {
            View screen = open(game, 1);
            // Double patti has its numbers in pager tabs, so its list is taken from tab 1.
            RecyclerView list = game == DOUBLE_PATTI ? tab(screen, 1) : screen.findViewById(R.id.recyclerview);
            typeAtBothEnds(list);
            // Sends the 50 and 20 typed by typeAtBothEnds, which empties the form for the check
            // that follows.
            placeAndConfirm(screen);
            // parseInt drops the padding the row shows, so a jodi shown as "01" becomes the key
            // "1"; a total of 30 proves the earlier amounts are gone.
            String number = "" + Integer.parseInt(type(list, 1, "30"));
            assertEquals("Total Bet: 30", text(screen, R.id.tv_total_bet));
            assertEquals(numbers(number, 30), placeAndConfirm(screen).numbers);
        }
    }

    @Test
    public void aBetThePointsDontCoverIsRefused() throws Exception {
        View screen = open(SINGLE, 1);
        // 2000 is more than the 1000 points the backend starts with.
        type((RecyclerView) screen.findViewById(R.id.recyclerview), 2, "2000");
        assertEquals(null, place(screen));
        assertEquals("You don't have enough points for this bet", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.bets.isEmpty());
        // The refused bet leaves nothing recorded and the points unchanged.
        assertEquals(1000, backend.points);
    }

    @Test
    public void aSecondBetSendsOnlyWhatItsOwnFormHolds() throws Exception {
        View single = open(SINGLE, 1);
        RecyclerView digits = single.findViewById(R.id.recyclerview);
        type(digits, 1, "50");
        // Emptying digit 1 removes its 50. Changing digit 2 from 60 to 6 puts it under 10, so it
        // is dropped too, and only digit 4 is sent.
        type(digits, 1, "");
        type(digits, 2, "60");
        type(digits, 2, "6");
        type(digits, 4, "20");
        assertEquals(numbers("4", 20), placeAndConfirm(single).numbers);
        type(digits, 5, "30");
        // The second bet holds only the new digit, not the 4 that was already placed.
        assertEquals(numbers("5", 30), placeAndConfirm(single).numbers);

        View singlePatti = open(SINGLE_PATTI, 1);
        type(tab(singlePatti, 0), 0, "10");
        String cleared = type(tab(singlePatti, 2), 0, "40");
        String second = type(tab(singlePatti, 2), 1, "70");
        // Changing the first row of tab 2 from 40 to 4 drops it from the bet. The bet is index 2
        // because the two single-digit bets came first.
        type(tab(singlePatti, 2), 0, "4");
        placeAndConfirm(singlePatti);
        assertFalse(backend.bets.get(2).numbers.containsKey(cleared));
        String third = type(tab(singlePatti, 1), 0, "35");
        assertEquals(numbers(third, 35), placeAndConfirm(singlePatti).numbers);
        // Bet 3 holds only the new patti, not the 70 from tab 2 that was already sent with bet 2.
        assertFalse(backend.bets.get(3).numbers.containsKey(second));

        View doublePatti = open(DOUBLE_PATTI, 1);
        type(tab(doublePatti, 0), 0, "10");
        placeAndConfirm(doublePatti);
        String fourth = type(tab(doublePatti, 3), 0, "45");
        // The double patti form also forgets its placed 10 before the next bet.
        assertEquals(numbers(fourth, 45), placeAndConfirm(doublePatti).numbers);
    }

    @Test
    public void theSangamsTakeOnlyThreeDigitPattis() throws Exception {
        View half = open(HALF_SANGAM, 1);
        enter(half, R.id.open_ank, "3");
        enter(half, R.id.close_patti, "12");
        enter(half, R.id.amount1, "20");
        half.findViewById(R.id.add1).performClick();
        // A two-digit close patti is refused with its own toast.
        assertEquals("Enter 3 Digit Close Patti", ShadowToast.getTextOfLatestToast());
        enter(half, R.id.close_ank, "5");
        enter(half, R.id.open_patti, "2367");
        enter(half, R.id.amount2, "30");
        half.findViewById(R.id.add2).performClick();
        // A four-digit open patti is refused too, so neither pair is added to the list.
        assertEquals("Enter 3 Digit Open Patti", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) half.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        View full = open(FULL_SANGAM, 1);
        enter(full, R.id.open_patti, "128");
        enter(full, R.id.close_patti, "23");
        enter(full, R.id.amount1, "40");
        full.findViewById(R.id.add1).performClick();
        // A two-digit close patti keeps the full sangam pair out of the list; this test checks
        // only the list, not a toast.
        assertEquals(0, ((RecyclerView) full.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
