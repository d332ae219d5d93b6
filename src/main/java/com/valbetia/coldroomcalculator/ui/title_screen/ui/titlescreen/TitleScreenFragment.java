/*
 * Title screen with start, settings and about buttons plus a promotional image pop-up. When the
 * view is created it routes every clickable view to onClick and calls checkDownloadImage. That
 * method reads two timestamps from the shared ColdRoomData singleton: it starts an
 * AsyncDownloadFile when the last download is over 24 hours old, otherwise it shows the saved
 * image when the last display is over 24 hours old. The download reports back through
 * onTaskComplete, which records the time and shows the pop-up. Every show or hide goes through
 * SetPopupVisible.
 */
package com.valbetia.coldroomcalculator.ui.title_screen.ui.titlescreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valbetia.coldroomcalculator.ColdRoomData;
import com.valbetia.coldroomcalculator.ColdRoomTabs;
import com.valbetia.coldroomcalculator.R;
import com.valbetia.coldroomcalculator.ui.about_screen.AboutActivity;
import com.valbetia.coldroomcalculator.ui.settings_screen.SettingsActivity;

import java.util.Date;

public class TitleScreenFragment extends Fragment implements View.OnClickListener, TaskCompleted {
    private TitleScreenViewModel mViewModel;
    private Button btnStart;
    private Button btnSettings;
    private Button btnAbout;
    private View txtCopyright;

    private Button btnAdClose;
    private Button btnAdNone;
    private Button btnAdURL;
    /**
     * Kept so SetPopupVisible can tell whether the previous pop-up animation is still running.
     */
    private Animation animPopup;
    // animPopup will be used to animate the pop-up window

    private String localAdPopupFile = "";
    private int countTaps;

    public static TitleScreenFragment newInstance() {
        return new TitleScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.title_screen_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(TitleScreenViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("My Title Screen 123", "title onViewCreated starts");

        btnStart = getView().findViewById(R.id.btnTitleStart);
        btnSettings = getView().findViewById(R.id.btnTitleSettings);
        btnAbout = getView().findViewById(R.id.btnTitleAbout);

        btnAdClose = getView().findViewById(R.id.btnAdPopupClose);
        btnAdURL   = getView().findViewById(R.id.btnAdPopupBottom);
        btnAdNone = getView().findViewById(R.id.btnAdPopupTop);

        txtCopyright = getView().findViewById(R.id.txtCopyright_title);

        Log.d("My Title Screen 123", "set all button listners");
        Log.d("My Title Screen 123", "onCreateView after get all");

        btnStart.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnAdClose.setOnClickListener(this);
        btnAdURL.setOnClickListener(this);
        btnAdNone.setOnClickListener(this);
        txtCopyright.setOnClickListener(this);

        countTaps = 0;

        Log.d("My Title Screen 123", "onCreateView after set listener");

        // Must run after the views are looked up, since displayPopup reads the image view and the
        // pop-up layout from getView.
        checkDownloadImage();
    }

    @Override
    public void onClick(View v) {
        Log.d("My Title Screen 123", "onClick called");

        // Each clicked view matches at most one of these independent checks.
        if (v == btnStart) {
            Log.d("My Title Screen", "!! START button was pressed !!");
            startActivity(new Intent(getActivity(), ColdRoomTabs.class));
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }

        if (v == btnSettings) {
            Log.d("My Title Screen", "!! SETTINGS button was pressed !!");
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            getActivity().overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }

        if (v == btnAbout) {
            Log.d("My Title Screen", "!! ABOUT button was pressed !!");
            startActivity(new Intent(getActivity(), AboutActivity.class));
            getActivity().overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }

        if (v == btnAdClose) {
            Log.d("My Title Screen", "!! CLOSE button was pressed !!");
            SetPopupVisible(false);
        }
        if (v == btnAdURL) {
            Log.d("My Title Screen", "!! IMG AD POPUP was touched BOTTOM 1/4!!");
            SetPopupVisible(false);

            // The pop-up hides before the link opens in whatever app handles ACTION_VIEW for that
            // URL.
            String url = getString(R.string.adpopupurl);
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(web);
        }
        if (v == btnAdNone) {
            Log.d("My Title Screen", "!! NONE button was pressed !!");
            // Empty to avoid close display with a touch outside the close button
        }

        // Repeated taps on the copyright label trigger debug actions
        if (v == txtCopyright) {
            // Taps 1 to 4 do nothing, tap 5 shows the pop-up, tap 10 resets the display time, and
            // tap 15 wraps to 0, which also passes the %5 test and reaches the download-time
            // reset.
            countTaps = (countTaps + 1) % 15;
            if (countTaps % 5 == 0) {
                if (countTaps == 5) {  // 5 taps: show pop-up
                    displayPopup();
                } else { // 10 or 15 taps: reset a datetime
                    // Workaround to avoid needing of extra setting only for debug
                    ColdRoomData coldRoomData = ColdRoomData.getInstance(getActivity().getApplicationContext());
                    if (countTaps == 10) { // reset display datetime, force display pop-up
                        Toast.makeText(this.getContext(), "Reset image last-display datetime", Toast.LENGTH_LONG).show();
                        coldRoomData.setDatePopupDisplay("", false);
                    } else { // reset download datetime, force download of current image
                        Toast.makeText(this.getContext(), "Reset image last-download datetime", Toast.LENGTH_LONG).show();
                        coldRoomData.setDatePopupDownload("", false);
                    }
                    // Writes the reset value to storage so it still holds when the app next
                    // starts.
                    coldRoomData.SaveSettings(getActivity().getApplicationContext());
                }
            }
        }
    }

    private void checkDownloadImage() {

        // openFileOutput stores files under getFilesDir, so this path matches what
        // AsyncDownloadFile writes only while both use the same file name.
        String filesPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
        final String adPopupImg  = "/luve_popup_img.jpg";
        localAdPopupFile  = filesPath + adPopupImg;

        ColdRoomData coldRoomData = ColdRoomData.getInstance(getActivity().getApplicationContext());
        boolean downloadPopup = false;

        if (checkElapsed24u( coldRoomData.getDatePopupDownload())) {
            // Element was never downloaded / 24h elapsed, download
            downloadPopup = true;     //if element is downloaded must be displayed
            downloadFile();
        }
        // When a download has just started, the old file is not shown here; onTaskComplete shows
        // the new one instead.
        if (!downloadPopup && checkElapsed24u(coldRoomData.getDatePopupDisplay())) {
            // Element was downloaded, but was never displayed / 24h elapsed, display
            displayPopup();
        }
    }

    private void displayPopup() {
        ImageView imageView = getView().findViewById(R.id.imgAdPopup);
        // decodeFile returns null if the file is missing or unreadable; then nothing is shown and
        // the display time is not updated, so the next check tries again.
        Bitmap bitmap = BitmapFactory.decodeFile(localAdPopupFile);
        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);
            SetPopupVisible(true);
            // After display of popup, datePopupDisplay = Now
            ColdRoomData coldRoomData = ColdRoomData.getInstance(getActivity().getApplicationContext());
            coldRoomData.setDatePopupDisplay("", true);
            coldRoomData.SaveSettings(getActivity().getApplicationContext());
        }
    }

    private void SetPopupVisible(boolean visible) {
        View popupLayout = getView().findViewById(R.id.layoutAdPopup);

        // Requests made while an animation runs are dropped; a close tap during the appear
        // animation leaves the pop-up visible.
        if (animPopup != null && !animPopup.hasEnded())
            return;

        int anim;
        if(visible)
            anim = R.anim.appear_popup;
        else
            anim = R.anim.disappear_popup;

        animPopup = AnimationUtils.loadAnimation(getActivity().getBaseContext().getApplicationContext(), anim);

        // Setting visibility before the animation starts is what lets the appear animation be
        // seen; the disappear animation still plays on the now-invisible layout.
        if(visible)
            popupLayout.setVisibility(View.VISIBLE);
        else
            popupLayout.setVisibility(View.INVISIBLE);

        popupLayout.startAnimation(animPopup);
    }

    public void downloadFile ( ) {
        // The image URL comes from a string resource, and the fragment receives the result through
        // onTaskComplete.
        new AsyncDownloadFile(this).execute(getString(R.string.adpopupimg));
    }

    private boolean checkElapsed24u(Date timeStamp) {
        Date dateNow = new Date();
        // The difference is in milliseconds: a stamp 30 hours old gives 108000000 / 3600000 = 30,
        // which is over 24, whereas exactly 24 hours returns false.
        double deltat = dateNow.getTime() - timeStamp.getTime();
        deltat /= 3600000.f; // ms to hours
        return (deltat > 24.f);
    }

    // TaskCompleted callback
    @Override
    public void onTaskComplete(String imagename) {
        // A rotated or closed screen's fragment is detached; the screen's next instance downloads again.
        if (!isAdded())
            return;
        // The empty string is the failure signal from doInBackground.
        if (!imagename.equals("")) {
            // download success
            ColdRoomData coldRoomData = ColdRoomData.getInstance(getActivity().getApplicationContext());
            // Recorded before display, so a successful download is not repeated for 24 hours even
            // if decoding the image fails.
            coldRoomData.setDatePopupDownload("", true);
            coldRoomData.SaveSettings(getActivity().getApplicationContext());
            displayPopup();
        } else {
            Toast.makeText(this.getContext(), "Fail to download LU-VE image", Toast.LENGTH_LONG).show();
        }
    }
}
