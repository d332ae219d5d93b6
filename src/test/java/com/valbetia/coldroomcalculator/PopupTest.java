package com.valbetia.coldroomcalculator;

import static com.valbetia.coldroomcalculator.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.valbetia.coldroomcalculator.ui.title_screen.TitleScreen;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import popupserver.PopupImageServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupTest {
    /**
     * A single server serves every test in the class and is stopped once after the last test.
     */
    private static PopupImageServer server;

    /** Started inside the test's Android environment, so that it uses the same TLS provider as the app. */
    @Before
    public void startServer() throws Exception {
        // Before runs for every test, so the null check keeps it to a single server.
        if (server == null) {
            server = new PopupImageServer(RuntimeEnvironment.getApplication().getString(R.string.adpopupimg));
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    private static int popup(Activity title) {
        return title.findViewById(R.id.layoutAdPopup).getVisibility();
    }

    /** Waits, as a person does, until the pop-up's animation is over. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void firstStartDownloadsAndShowsTheImageOncePerDay() throws Exception {
        TitleScreen title = Screens.title().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(View.VISIBLE, popup(title));
        assertNotNull(((ImageView) title.findViewById(R.id.imgAdPopup)).getDrawable());
        ColdRoomData data = ColdRoomData.getInstance(title);
        // Both recorded times must lie within the last minute.
        long now = System.currentTimeMillis();
        assertTrue(now - data.getDatePopupDownload().getTime() < 60000);
        assertTrue(now - data.getDatePopupDisplay().getTime() < 60000);

        // A second title screen is built on freshly loaded data. An unchanged count of shown
        // dialogs means there was no new download, and the pop-up stays hidden because it was just
        // displayed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        TitleScreen again = Screens.title().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(View.INVISIBLE, popup(again));
    }

    @Test
    public void closeHidesThePopup() throws Exception {
        TitleScreen title = Screens.title().get();
        settle();
        // Tapping the top part keeps the pop-up open; only the close button hides it.
        tap(title, R.id.btnAdPopupTop);
        assertEquals(View.VISIBLE, popup(title));
        tap(title, R.id.btnAdPopupClose);
        assertEquals(View.INVISIBLE, popup(title));
    }

    @Test
    public void lowerPartOpensTheLink() throws Exception {
        TitleScreen title = Screens.title().get();
        settle();
        // The bottom part hides the pop-up and opens the adpopupurl string in a view intent.
        tap(title, R.id.btnAdPopupBottom);
        assertEquals(View.INVISIBLE, popup(title));
        Intent web = shadowOf(title).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(title.getString(R.string.adpopupurl), web.getDataString());
    }

    @Test
    public void copyrightTapsShowThePopupAndResetItsDates() throws Exception {
        TitleScreen title = Screens.title().get();
        settle();
        tap(title, R.id.btnAdPopupClose);
        settle();
        for (int i = 0; i < 5; i++) {
            tap(title, R.id.txtCopyright_title);
        }
        assertEquals(View.VISIBLE, popup(title));
        for (int i = 0; i < 5; i++) {
            tap(title, R.id.txtCopyright_title);
        }
        assertEquals("Reset image last-display datetime", ShadowToast.getTextOfLatestToast());
        int dialogs = ShadowDialog.getShownDialogs().size();
        TitleScreen shows = Screens.title().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, popup(shows));
        // Fifteen taps on the new screen reset the download time, so the title screen built after
        // it counts exactly one more dialog.
        for (int i = 0; i < 15; i++) {
            tap(shows, R.id.txtCopyright_title);
        }
        assertEquals("Reset image last-download datetime", ShadowToast.getTextOfLatestToast());
        // Only the build and its wait for the download matter here, so the controller is not kept.
        Screens.title();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
