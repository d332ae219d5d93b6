/*
 * Robolectric tests of the title screen. They check that the manifest's launcher is TitleScreen
 * and that its three buttons start the tab, settings and about activities. They also check that a
 * failed pop-up download shows a toast, keeps the pop-up hidden and leaves the stored download
 * date old. A last test checks that a download finishing after the screen is recreated affects
 * only the new screen.
 */
package com.valbetia.coldroomcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valbetia.coldroomcalculator.ui.about_screen.AboutActivity;
import com.valbetia.coldroomcalculator.ui.settings_screen.SettingsActivity;
import com.valbetia.coldroomcalculator.ui.title_screen.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

    @Test
    public void buttonsOpenTheirScreens() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TitleScreen.class.getName(), launch.getComponent().getClassName());
        Activity title = Robolectric.buildActivity(TitleScreen.class, launch).setup().get();
        title.findViewById(R.id.btnTitleStart).performClick();
        // getNextStartedActivity removes the oldest recorded intent, so each check sees only the
        // start caused by the click just before it.
        assertEquals(ColdRoomTabs.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        title.findViewById(R.id.btnTitleSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        title.findViewById(R.id.btnTitleAbout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedDownloadSaysSoAndIsTriedAgain() throws Exception {
        Activity title = Screens.title().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fail to download"));
        assertEquals(View.INVISIBLE, title.findViewById(R.id.layoutAdPopup).getVisibility());
        // getTime is in milliseconds and any present-day clock value is far above 1e12, so a
        // smaller value shows the download date was not set to now.
        assertTrue(ColdRoomData.getInstance(title).getDatePopupDownload().getTime() < 1e12);
    }

    @Test
    public void downloadEndingAfterARotationReachesOnlyTheNewScreen() {
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTask work is collected in the list instead of run, so the test chooses when
        // downloads finish.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        // Clears the shared ColdRoomData object that earlier tests in the same JVM may have
        // filled.
        ColdRoomData.setTheDataObject(null);
        ActivityController<TitleScreen> title = Robolectric.buildActivity(TitleScreen.class).setup();
        title.recreate();
        // One task was queued by the first screen and one by the recreated screen.
        assertEquals(2, downloads.size());
        // Both run only after recreate, so the first task ends after its screen is gone.
        downloads.forEach(Runnable::run);
        Screens.idle();
        // Two downloads ended, yet only one toast may appear: the old screen's result must not
        // show anything.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.INVISIBLE, title.get().findViewById(R.id.layoutAdPopup).getVisibility());
    }
}
