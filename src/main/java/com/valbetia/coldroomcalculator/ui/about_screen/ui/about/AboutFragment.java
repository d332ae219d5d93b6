/*
 * Shows the about screen: it fills in the app version, wires the back, website and contact buttons
 * and the header logo to one click handler, and reveals a snow animation after enough logo taps.
 * onViewCreated must run before any click, because it registers the listeners and zeroes the tap
 * counter that onClick advances. The contact button hands off to SendContactEmail, which builds an
 * email intent and reports failures with a toast.
 */
package com.valbetia.coldroomcalculator.ui.about_screen.ui.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valbetia.coldroomcalculator.R;

public class AboutFragment extends Fragment implements View.OnClickListener {

    private AboutViewModel mViewModel;
    /**
     * Logo taps are counted modulo 10, so the value cycles through 0..9, and it is reset to 0 each
     * time the view is created.
     */
    private int countTaps;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(AboutViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Load app version
        String szVersion = "";
        // If the package lookup fails, szVersion stays empty, so the version label is blank rather
        // than showing a bare "v " prefix.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            szVersion = "v " + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView versionTextview = getView().findViewById(R.id.version_about);
        versionTextview.setText(szVersion);
        // Add button listener
        Button btnBack = getView().findViewById(R.id.btnBack_settings);
        btnBack.setOnClickListener(this);
        Button btnWebsite = getView().findViewById(R.id.btnWebsite_about);
        btnWebsite.setOnClickListener(this);
        Button btnContactUs = getView().findViewById(R.id.btnContactus_about);
        btnContactUs.setOnClickListener(this);
        ImageView logoImageview = getView().findViewById(R.id.valbetia_header_about);
        logoImageview.setOnClickListener(this);
        countTaps = 0;

    }

    @Override
    public void onClick(View view) {
        // All four registered views share this handler, so the branch is chosen by view id.
        if (view.getId() == R.id.btnBack_settings) {
            // Return to previous screen
            getActivity().onBackPressed();
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } else if (view.getId() == R.id.btnWebsite_about) {
            String urlWebsite = getString(R.string.websiteurl);
            Uri uriUrl = Uri.parse(urlWebsite);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        } else if (view.getId() == R.id.valbetia_header_about) {
            // Every tenth tap on the logo shows the snow view once
            countTaps = (countTaps + 1) % 10;
            // Starting from 0, the tenth tap wraps the counter back to 0. The snow view is shown
            // only if it is still INVISIBLE, and the logo listener is then removed so further taps
            // do nothing.
            if (countTaps == 0) {
                SnowView snowview = getView().findViewById(R.id.snowview_about);
                if (snowview.getVisibility()==View.INVISIBLE){
                    snowview.setVisibility(View.VISIBLE);
                    ImageView logoImageview = getView().findViewById(R.id.valbetia_header_about);
                    logoImageview.setOnClickListener(null);
                }
            }
        } else if (view.getId() == R.id.btnContactus_about) {
            SendContactEmail();
        }
    }

    /**
     * Opens a chooser for an HTML-typed send intent with the configured recipient and subject; no
     * message body is set.
     */
    public void SendContactEmail() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/html");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_to)});
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
            // The inner catch covers the case where no app can take the chooser. Any other
            // exception while building or starting the intent falls to the outer catch and shows a
            // different message.
            try {
                startActivity(Intent.createChooser(i, getString(R.string.email_send)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), getString(R.string.email_noclient), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.email_content_error), Toast.LENGTH_SHORT).show();
        }
    }
}
