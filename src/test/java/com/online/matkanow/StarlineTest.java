/*
 * Robolectric tests for the starline screens, reached from the home screen's starline card. The
 * tests use main, backend and the helpers that type amounts and place or confirm bets, all
 * inherited from BetScreens. Most tests open the starline screen, click the play button on the
 * undeclared draw at OPEN_DRAW and pick a game by its row. They then type amounts into digit rows
 * and check the total, the bet the backend recorded, the points left and the toast. Because the
 * draws and games load after the click, the code waits for each list's adapter to be set before it
 * settles and reads the rows.
 */
package com.online.matkanow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.online.matkanow.fragments.FragmentStarChooseGame;
import com.online.matkanow.fragments.FragmentStarDoublePatti;
import com.online.matkanow.fragments.FragmentStarSingle;
import com.online.matkanow.fragments.FragmentStarSinglePatti;
import com.online.matkanow.fragments.FragmentStarline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Starline: its results, its games and its three bets, from the home screen's starline card. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StarlineTest extends BetScreens {

    /**
     * The third draw, at 12:30 PM, is the first that has not been declared yet, so it is the only
     * one among the first three whose play button shows.
     */
    private static final int OPEN_DRAW = 2;

    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The draws list gets its adapter only after the screen is shown. The test waits for the
     * adapter and then settles again so that rows are laid out before row() reads them.
     */
    private View openStarline() throws Exception {
        main.findViewById(R.id.card_starline).performClick();
        App.settle(main);
        View screen = App.shown(main).getView();
        RecyclerView draws = screen.findViewById(R.id.recyclerview_results1);
        App.idleUntil(() -> draws.getAdapter() != null);
        App.settle(main);
        return screen;
    }

    /** Plays the open draw and chooses the game at the position. */
    private View play(int game) throws Exception {
        // The same waiting is repeated for the games list that the play button opens, before the
        // game at the given position is clicked.
        RecyclerView draws = openStarline().findViewById(R.id.recyclerview_results1);
        row(draws, OPEN_DRAW).findViewById(R.id.img_play).performClick();
        App.settle(main);
        RecyclerView games = App.shown(main).getView().findViewById(R.id.recyclerview_rates);
        App.idleUntil(() -> games.getAdapter() != null);
        App.settle(main);
        row(games, game).findViewById(R.id.tv_game).performClick();
        App.settle(main);
        return App.shown(main).getView();
    }

    /**
     * Every starline bet goes to one endpoint with market "103" and no date. The numbers compared
     * are the varargs, each number followed by its amount, as in "2", 40, "9", 10.
     */
    private static void assertStarlineBet(Backend.Bet bet, String game, Object... numbers) {
        assertEquals("placed_starline_bet", bet.endpoint);
        assertEquals(game, bet.game);
        assertEquals("103", bet.market);
        assertNull(bet.date);
        assertEquals(numbers(numbers), bet.numbers);
    }

    @Test
    public void theStarlineShowsItsRatesAndDraws() throws Exception {
        View screen = openStarline();
        assertTrue(App.shown(main) instanceof FragmentStarline);
        assertEquals("STARLINE", text(screen, R.id.btn_first));
        RecyclerView rates = screen.findViewById(R.id.recyclerview_rates);
        assertEquals(3, rates.getAdapter().getItemCount());
        assertEquals("Single Patti", text(row(rates, 1), R.id.tv_game));
        assertEquals("Double Patti", text(row(rates, 2), R.id.tv_game));

        RecyclerView draws = screen.findViewById(R.id.recyclerview_results1);
        // There are four draws. The first is declared and so hides its play button, while the open
        // draw shows it.
        assertEquals(4, draws.getAdapter().getItemCount());
        assertEquals("10:00 AM", text(row(draws, 0), R.id.tv_time));
        assertTrue(text(row(draws, 0), R.id.tv_result).matches("\\d{3} - \\d"));
        assertEquals(View.GONE, row(draws, 0).findViewById(R.id.img_play).getVisibility());
        assertEquals("12:30 PM", text(row(draws, OPEN_DRAW), R.id.tv_time));
        assertEquals("To be declared...", text(row(draws, OPEN_DRAW), R.id.tv_result));
        assertEquals(View.VISIBLE, row(draws, OPEN_DRAW).findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void aDrawOffersTheThreeStarlineGames() throws Exception {
        RecyclerView draws = openStarline().findViewById(R.id.recyclerview_results1);
        row(draws, OPEN_DRAW).findViewById(R.id.img_play).performClick();
        App.settle(main);
        assertTrue(App.shown(main) instanceof FragmentStarChooseGame);
        RecyclerView games = App.shown(main).getView().findViewById(R.id.recyclerview_rates);
        App.idleUntil(() -> games.getAdapter() != null && games.getAdapter().getItemCount() == 3);
        App.settle(main);
        assertEquals("Single Digit", text(row(games, 0), R.id.tv_game));

        row(games, 1).findViewById(R.id.tv_game).performClick();
        App.settle(main);
        assertTrue(App.shown(main) instanceof FragmentStarSinglePatti);
        View screen = App.shown(main).getView();
        Spinner markets = screen.findViewById(R.id.spinner_market);
        // Once a draw has been chosen, the market spinner holds only STARLINE and the date spinner
        // holds that draw's time.
        assertEquals(1, markets.getAdapter().getCount());
        assertEquals("STARLINE", markets.getAdapter().getItem(0));
        assertEquals("12:30 PM", ((Spinner) screen.findViewById(R.id.spinner_date)).getAdapter().getItem(0));
    }

    @Test
    public void starSingleBetsTheDigitsOfTheDraw() throws Exception {
        View screen = play(0);
        assertTrue(App.shown(main) instanceof FragmentStarSingle);
        RecyclerView digits = screen.findViewById(R.id.recyclerview);
        // The 9 typed for digit 5 is not counted in the total, which is 40 + 10 = 50, and it is
        // not part of the bet either.
        type(digits, 2, "40");
        type(digits, 9, "10");
        type(digits, 5, "9");
        assertEquals("Total Bet: 50", text(screen, R.id.tv_total_bet));

        assertStarlineBet(placeAndConfirm(screen), "Single Digit", "2", 40, "9", 10);
        // Placing the bet takes the 50 points from the starting 1000, which leaves 950.
        assertEquals(950, backend.points);
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));
        assertCleared(digits);
    }

    @Test
    public void starSinglePattiBetsFromTwoTabs() throws Exception {
        View screen = play(1);
        // type returns the number of the row it filled, so the bet can be checked without knowing
        // the numbers shown on each tab. The total is 20 + 30 = 50.
        String first = type(tab(screen, 0), 1, "20");
        String second = type(tab(screen, 6), 0, "30");
        assertEquals("Total Bet: 50", text(screen, R.id.tv_total_bet));

        assertStarlineBet(placeAndConfirm(screen), "Single Patti", first, 20, second, 30);
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));
        assertCleared(tab(screen, 6));

        // Once the screen has cleared, a second bet sends only the new entry and none of the
        // earlier ones.
        String third = type(tab(screen, 3), 0, "15");
        assertStarlineBet(placeAndConfirm(screen), "Single Patti", third, 15);
    }

    @Test
    public void starDoublePattiBetsFromTwoTabs() throws Exception {
        View screen = play(2);
        assertTrue(App.shown(main) instanceof FragmentStarDoublePatti);
        // The two amounts come from different tabs and add up to 25 + 35 = 60.
        String first = type(tab(screen, 2), 0, "25");
        String second = type(tab(screen, 5), 1, "35");
        assertEquals("Total Bet: 60", text(screen, R.id.tv_total_bet));

        assertStarlineBet(placeAndConfirm(screen), "Double Patti", first, 25, second, 35);
        assertEquals("Total Bet: 0", text(screen, R.id.tv_total_bet));

        String third = type(tab(screen, 8), 0, "45");
        assertStarlineBet(placeAndConfirm(screen), "Double Patti", third, 45);
    }

    /** Goes back to the home screen and waits for its results, which its starline card needs. */
    private void home() throws Exception {
        // Drawer position 0 is the home screen. The home screen's results list must be filled
        // before its starline card can be used again.
        App.openFromDrawer(main, 0);
        RecyclerView results = main.findViewById(R.id.recyclerview_results);
        App.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aFailedStarlineBetLeavesTheScreenUsable() throws Exception {
        // With the starline endpoint set to fail, each of the three games gets one attempt to
        // place a bet.
        backend.failing = "placed_starline_bet";
        for (int game = 0; game < 3; game++) {
            home();
            View screen = play(game);
            // The single-digit game, at position 0, has one list of digits. The patti games split
            // their numbers into tabs, so the first tab is used.
            type(game == 0 ? (RecyclerView) screen.findViewById(R.id.recyclerview) : tab(screen, 0), 0, "20");
            assertNull(place(screen));
            assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
            // After a failure the loader must be hidden again so that the screen can still be
            // used.
            assertEquals(View.GONE, screen.findViewById(R.id.img_loader).getVisibility());
        }
        assertTrue(backend.bets.isEmpty());
    }

    @Test
    public void aStarlineBetThePointsDontCoverIsRefused() throws Exception {
        View screen = play(0);
        // 1500 points is more than the 1000 in the wallet. The bet is refused with a toast before
        // anything reaches the backend, and the place button stays visible.
        type((RecyclerView) screen.findViewById(R.id.recyclerview), 4, "1500");
        assertNull(place(screen));
        assertEquals("You don't have enough points for this bet", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.bets.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_signin).getVisibility());
    }
}
