/*
 * The home screen is printed by walking its view tree depth-first and skipping every view that is
 * not visible, together with everything inside it. The image is drawn in native graphics mode, so
 * the file holds real pixels.
 */
package com.online.matkanow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app under Robolectric as a device would, against the backend stand-in, prints what
 * the home screen shows and writes target/home.png. Run it with the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = App.start();
        System.out.println("== " + main.getString(R.string.app_name) + ": the home screen");
        print(main.findViewById(R.id.toolbar), "");
        print(main.findViewById(R.id.framelayout), "");

        View screen = main.getWindow().getDecorView();
        // The bitmap is the same size as the decor view, which has already been laid out by the
        // time App.start() returns.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This is a relative path, so the file is written under the working directory.
        // FileOutputStream throws if the target directory does not exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // A view that is GONE or INVISIBLE is left out together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are replaced by spaces so that each text prints on one line, and empty
            // texts print nothing.
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children gain two spaces of indent only under a class whose simple name ends in
                // "RecyclerView". List rows are therefore indented under the views that hold them.
                print(((ViewGroup) view).getChildAt(i), indent + (view.getClass().getSimpleName().endsWith("RecyclerView") ? "  " : ""));
            }
        }
    }
}
