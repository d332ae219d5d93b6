package com.valbetia.coldroomcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

/** What the tests share: waiting as a person would for the screens to settle. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the pop-up image's download dialog has closed. */
    static void awaitDownload() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the download did not finish");
    }
}
