/*
 * Makes a compat edit field whose text uses the bold fonts/cambria.ttf face. All three
 * constructors call init after the superclass setup, so the same font applies however the view is
 * created.
 */
package com.online.matkanow.tv;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextNormal extends AppCompatEditText {
    public EditTextNormal(Context context) {
        super(context);
        init();
    }

    public EditTextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass has applied XML attributes, so this typeface wins over any font
     * set there. Each call reads the asset anew, and a missing font file throws a
     * RuntimeException.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/cambria.ttf");
        setTypeface(tf, Typeface.BOLD);
    }
}
