/*
 * Shows the about screen: it sets the activity layout and, only on a first creation, puts a new
 * AboutFragment into its container with commitNow, so the fragment is attached before onCreate
 * returns.
 */
package com.valbetia.coldroomcalculator.ui.about_screen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetia.coldroomcalculator.R;
import com.valbetia.coldroomcalculator.ui.about_screen.ui.about.AboutFragment;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AboutFragment.newInstance())
                    .commitNow();
        }
    }
}
