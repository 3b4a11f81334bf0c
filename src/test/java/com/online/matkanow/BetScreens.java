package com.online.matkanow;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The started app, and the steps of a bet on a game screen: amounts typed, the bet placed and what the backend stand-in recorded. */
abstract class BetScreens {

    /**
     * The toast every failed request is expected to show.
     */
    static final String FAILED = "Something went wrong, please try again";

    MainActivity main;
    Backend backend;

    @Before
    public void start() throws Exception {
        // Each test starts the app afresh, so the backend's bets and points start again.
        main = App.start();
        backend = App.backend;
    }

    /**
     * The amount field is the first EditText among the row's direct children.
     */
    static EditText amountOf(View row) {
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof EditText) {
                return (EditText) ((ViewGroup) row).getChildAt(i);
            }
        }
        // A row without one fails the test rather than returning null.
        throw new AssertionError("no amount in the row");
    }

    /** Types the amount in the row of the list and gives back the number that row stands for. */
    static String type(RecyclerView list, int position, String amount) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        amountOf(row).setText(amount);
        // Run the main looper so the typed amount is handled before the number is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The number of the row, as it is shown, with any leading zeros.
        return ((TextView) row.findViewById(R.id.tv_num)).getText().toString();
    }

    /** Leaves the list room for two rows, so that rows scroll off it and are used again for other numbers. */
    void shrink(RecyclerView list) {
        // Assumes every row is as high as the first one shown.
        list.getLayoutParams().height = 2 * list.getChildAt(0).getHeight();
        list.requestLayout();
        App.settle(main);
    }

    /** Scrolls the list a row at a time to its end (1) or back to its top (-1), as a finger would. */
    static void scroll(RecyclerView list, int direction) {
        while (list.canScrollVertically(direction)) {
            // A row's height at a time, so that rows leave the list and are used again the way
            // they are on a device.
            list.scrollBy(0, direction * list.getChildAt(0).getHeight());
        }
    }

    /** The amounts that the rows on the list show, by the position of the number each row stands for. */
    static Map<Integer, String> amounts(RecyclerView list) {
        // Only the rows laid out now are read; rows scrolled off the list are not in the map.
        Map<Integer, String> amounts = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String amount = amountOf(list.getChildAt(i)).getText().toString();
            if (!amount.isEmpty()) {
                // Keyed by adapter position, so a reused row is reported under the number it
                // stands for now.
                amounts.put(list.getChildAdapterPosition(list.getChildAt(i)), amount);
            }
        }
        return amounts;
    }

    /** The list of numbers on the tab of a patti game. */
    RecyclerView tab(View screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        App.settle(main);
        // The pager has already made the current page, so this gives back that fragment and makes
        // no new one.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.recyclerview);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Places the bet and waits for the answer; gives back the dialog it shows, if any. */
    Dialog place(View screen) throws Exception {
        // Any dialog shown before the click has to be told apart from one this bet opens.
        Dialog before = ShadowDialog.getLatestDialog();
        View button = screen.findViewById(R.id.btn_signin);
        button.performClick();
        // The wait ends once the button is visible.
        App.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No new dialog gives null, which is the case for a refused or failed bet.
        return dialog == before ? null : dialog;
    }

    /** Places the bet, checks the success dialog, confirms it and checks the new balances shown. */
    Backend.Bet placeAndConfirm(View screen) throws Exception {
        // The count before the click picks out the one bet this call adds.
        int placed = backend.bets.size();
        Dialog dialog = place(screen);
        assertEquals("Bet placed successfully!", text(dialog.getWindow().getDecorView(), R.id.content_text));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        App.settle(main);
        assertEquals(placed + 1, backend.bets.size());
        // The balance shown, and the one saved in the preferences, must both match the backend's
        // points.
        assertEquals("" + backend.points, text(screen, R.id.txt_wallet));
        assertEquals("" + backend.points, new SharedPreference().getValue(main, "wallet_balance"));
        assertEquals("" + backend.bonusPoints, text(screen, R.id.txt_wallet_bonus));
        return backend.bets.get(placed);
    }

    /**
     * The pairs alternate number, then amount; a LinkedHashMap keeps the order, though map
     * equality ignores it.
     */
    static Map<String, Integer> numbers(Object... pairs) {
        Map<String, Integer> numbers = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            numbers.put((String) pairs[i], (Integer) pairs[i + 1]);
        }
        return numbers;
    }

    /**
     * Only the rows laid out now are checked.
     */
    static void assertCleared(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("", amountOf(list.getChildAt(i)).getText().toString());
        }
    }
}
