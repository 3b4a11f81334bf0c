/*
 * Makes a compat button that draws its text in the bold fonts/cambria.ttf face, whether it is
 * built in code or inflated from layout XML. Each of the three constructors first runs the
 * matching superclass constructor and then calls init.
 */
package com.online.matkanow.tv;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonNormal extends AppCompatButton {
    public ButtonNormal(Context context) {
        super(context);
        init();
    }

    public ButtonNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Because init runs after super, the font set here replaces any typeface given in XML
     * attributes. createFromAsset loads the asset again for every instance, and it throws a
     * RuntimeException if the asset file is missing.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/cambria.ttf");
        setTypeface(tf, Typeface.BOLD);
    }
}
