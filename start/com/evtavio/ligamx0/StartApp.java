/*
 * Both the first wait and the image path come from system properties: start.millis (4000 ms by
 * default) and start.png. NATIVE graphics mode makes draw produce real pixels, and the qualifiers
 * fix a 411 by 891 dp xhdpi screen.
 */
package com.evtavio.ligamx0;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as a phone would: starts MainActivity, closes the drawer the first start opens (a
 * back press), prints the screen's text and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.idle(Long.getLong("start.millis", 4000));
        activity.onBackPressed();
        TestSupport.idle(500);
        View screen = activity.getWindow().getDecorView();
        System.out.println(TestSupport.text(screen));
        // Uses the size laid out by visible(); a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/screen.png"))) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
