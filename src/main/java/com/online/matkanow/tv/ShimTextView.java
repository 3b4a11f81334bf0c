/*
 * Extends the shimmer library's text view so its text is drawn in the bold fonts/cambriab.ttf
 * face. The button, edit-text and radio widgets in this package load fonts/cambria.ttf instead.
 * Every constructor calls init after super.
 */
package com.online.matkanow.tv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.romainpiel.shimmer.ShimmerTextView;

public class ShimTextView extends ShimmerTextView {

    public ShimTextView(Context context) {
        super(context);
        init();
    }

    public ShimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Because this runs after the superclass constructor, it overrides any XML typeface. The BOLD
     * style is applied on top of the loaded face, and a missing asset throws a RuntimeException.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/cambriab.ttf");
        setTypeface(tf, Typeface.BOLD);
    }
}
