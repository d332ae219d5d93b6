/*
 * Robolectric tests of the about screen, reached as a person reaches it: a fresh title screen is
 * built, its about button is tapped, and the intent it starts is used to build the about activity.
 * The tests check the version text, the website and contact intents, the snow effect hidden behind
 * ten logo taps, and that the back button finishes the screen.
 */
package com.valbetia.coldroomcalculator;

import static com.valbetia.coldroomcalculator.Screens.tap;
import static com.valbetia.coldroomcalculator.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.valbetia.coldroomcalculator.ui.about_screen.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Builds a new title screen on every call, so each test gets a fresh ColdRoomData and its own
     * about activity.
     */
    private static Activity about() throws InterruptedException {
        return Screens.open(Screens.title().get(), R.id.btnTitleAbout, AboutActivity.class).get();
    }

    @Test
    public void showsTheManifestsVersion() throws Exception {
        assertEquals("v 1.0", text(about(), R.id.version_about));
    }

    @Test
    public void websiteOpensTheSite() throws Exception {
        Activity about = about();
        tap(about, R.id.btnWebsite_about);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://coldroom.example", web.getDataString());
    }

    @Test
    public void contactUsOffersAnEmailOrSaysThereIsNoClient() throws Exception {
        Activity about = about();
        tap(about, R.id.btnContactus_about);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"info@coldroom.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(about.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The first tap checked the chooser. This line then makes starting an activity that
        // nothing resolves fail, as on a device with no mail client, so the second tap must end in
        // the no-client toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(about, R.id.btnContactus_about);
        assertEquals(about.getString(R.string.email_noclient), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tenTapsOnTheLogoLetItSnow() throws Exception {
        Activity about = about();
        View logo = about.findViewById(R.id.valbetia_header_about);
        View snow = about.findViewById(R.id.snowview_about);
        // Nine taps must leave the snow hidden. The tenth tap shows it, and the check after it
        // shows that the logo then has no click listener left, so further taps do nothing.
        for (int i = 0; i < 9; i++) {
            logo.performClick();
        }
        assertEquals(View.INVISIBLE, snow.getVisibility());
        logo.performClick();
        assertEquals(View.VISIBLE, snow.getVisibility());
        assertFalse(logo.hasOnClickListeners());
        // Native graphics mode makes drawing real. After 300 successive draws of the snow view
        // into one bitmap, sampling every fourth pixel across and down must find at least one pure
        // white pixel.
        Bitmap bitmap = Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 300; frame++) {
            snow.draw(new Canvas(bitmap));
        }
        int white = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                white += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 0);
    }

    @Test
    public void backReturnsToTheTitleScreen() throws Exception {
        Activity about = about();
        // The back button on this screen carries the id btnBack_settings; tapping it must finish
        // the activity.
        tap(about, R.id.btnBack_settings);
        assertTrue(about.isFinishing());
    }
}
