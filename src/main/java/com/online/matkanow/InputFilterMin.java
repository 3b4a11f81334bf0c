package com.online.matkanow;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Enforces the minimum on a complete amount only: an amount is typed one digit at a time,
 * so an input shorter than the minimum's digits goes through.
 */
public class InputFilterMin implements InputFilter {

    private int min;

    public InputFilterMin(int min) {
        this.min = min;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (input.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(input);
            if (value >= min || input.length() < String.valueOf(min).length()) {
                return null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
}
