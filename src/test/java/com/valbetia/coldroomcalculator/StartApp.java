/*
 * Launches the app's launcher activity under Robolectric while a local HTTPS server answers the
 * pop-up image URL, then draws the window into a PNG file. The launcher class comes from the
 * package manager's launch intent rather than a fixed class. The activity is set up and made
 * visible, and the main looper is advanced one second so posted work runs before drawing. The
 * server is stopped in finally, so port 443 is released even when launching or saving throws.
 */
package com.valbetia.coldroomcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import popupserver.PopupImageServer;

/**
 * Starts the app as Android would: the launcher activity that the manifest names, with the
 * pop-up image's stand-in server running, and saves a PNG of the screen.
 * Run it with: mvn test -Dtest=StartApp [-Dscreen=path.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Created before the activity is built, so a request made during setup already finds it
        // listening.
        PopupImageServer server = new PopupImageServer(context.getString(R.string.adpopupimg));
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the window so the decor view is laid out; otherwise its size can
            // be zero, and createBitmap throws on a zero width or height.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            Screens.awaitDownload();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            View screen = activity.getWindow().getDecorView();
            // With the configured qualifiers, 360dp by 640dp at xhdpi (2x) gives a 720 by 1280
            // pixel bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The "screen" system property chooses the output path, defaulting to
            // target/screen.png; a relative path resolves against the working directory.
            File png = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png);
        } finally {
            server.stop();
        }
    }
}
