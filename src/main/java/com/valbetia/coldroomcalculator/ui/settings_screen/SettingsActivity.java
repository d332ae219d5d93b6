/*
 * Shows the settings screen the same way: it sets the layout and, when there is no saved state,
 * puts a new SettingsFragment into the container with commitNow. After a recreation, the fragment
 * manager restores the fragment it already holds.
 */
package com.valbetia.coldroomcalculator.ui.settings_screen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetia.coldroomcalculator.R;
import com.valbetia.coldroomcalculator.ui.settings_screen.ui.settings.SettingsFragment;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SettingsFragment.newInstance())
                    .commitNow();
        }
    }
}
