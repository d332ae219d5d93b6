package com.valbetia.coldroomcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valbetia.coldroomcalculator.ui.title_screen.TitleScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the screens as the app opens them, and a person's input. */
final class Screens {
    private Screens() {
    }

    /** The title screen, with a fresh ColdRoomData as after a restart. */
    static ActivityController<TitleScreen> title() throws InterruptedException {
        ColdRoomData.setTheDataObject(null);
        ActivityController<TitleScreen> title = Robolectric.buildActivity(TitleScreen.class).setup().visible();
        awaitDownload();
        return title;
    }

    /** Taps the title screen's button and opens the screen that it starts. */
    static <T extends Activity> ActivityController<T> open(Activity title, int button, Class<T> screen) {
        title.findViewById(button).performClick();
        Intent intent = shadowOf(title).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().visible();
    }

    static ActivityController<ColdRoomTabs> tabs() throws InterruptedException {
        return open(title().get(), R.id.btnTitleStart, ColdRoomTabs.class);
    }

    /** Types text into a field and moves the focus on, as a person would. */
    static void type(Activity activity, int field, String text) {
        View view = activity.findViewById(field);
        view.requestFocus();
        ((TextView) view).setText(text);
        view.clearFocus();
        idle();
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString().trim();
    }

    static void tap(Activity activity, int view) {
        activity.findViewById(view).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the pop-up image's download dialog has closed. */
    static void awaitDownload() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the download did not finish");
    }
}
