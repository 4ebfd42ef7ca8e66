/*
 * Renders the PIN screen without a device. It builds PinCodeActivity through its start-up
 * lifecycle and lays its window's root view out at a fixed 480 by 800 pixels. It then draws that
 * view onto a bitmap and saves the bitmap as a PNG.
 */
package com.example.templateui_videohider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.templateui_videohider.view.view.activity.PinCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric, as the host, launches the manifest's launcher activity and writes what
 * its screen shows to target/screen.png. Run with `mvn test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The exact measure and layout tie the drawn size to the bitmap's 480 by 800, whatever
        // size the window has.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect. Try-with-resources closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
