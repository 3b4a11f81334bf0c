/*
 * Makes a compat radio button whose label uses the bold fonts/cambria.ttf face. All three
 * constructors call init after the superclass constructor has finished.
 */
package com.online.matkanow.tv;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class RadioNormal extends AppCompatRadioButton {
    public RadioNormal(Context context) {
        super(context);
        init();
    }

    public RadioNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets the font after attribute processing, so a typeface given in layout XML is overridden.
     * Loading from assets happens once per view, and a missing asset throws a RuntimeException.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/cambria.ttf");
        setTypeface(tf, Typeface.BOLD);
    }
}
