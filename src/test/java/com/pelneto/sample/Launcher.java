/*
 * Starts the app's launcher screen under Robolectric as a device would and waits for the quote
 * text to arrive. It then draws the whole window into target/launcher.png and prints each visible
 * text. start drives this flow and hands the window's root view to printTexts, which walks the
 * view tree recursively.
 */
package com.pelneto.sample;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneto.sample.gallery.fresco.MainActivityFresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as its host would (README: mvn test -Dtest=Launcher): the Application, then
 * the launcher activity; leaves a picture of the screen in target/launcher.png and prints its texts.
 * Surefire's default includes leave it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivityFresco activity = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        TextView quote = activity.findViewById(R.id.tv_quote);
        // Polls for at most 200 rounds of 50 ms, about ten seconds. Each round idles the main
        // looper so results posted back from background work reach the TextView. The loop stops
        // early once the text is non-empty and does not fail if the text stays empty.
        for (int i = 0; i < 200 && quote.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The class's native graphics mode is
        // what lets draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Returning here skips the children, so a GONE or INVISIBLE parent hides its whole subtree
        // from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
