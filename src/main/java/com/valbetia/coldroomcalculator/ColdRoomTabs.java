/*
 * Hosts the tabbed screen: onCreate binds the bottom navigation bar to the navigation controller,
 * and the other methods switch tabs by simulating a button click, refresh the Calculate tab, save
 * settings on stop, and apply the stored language before the context is used. onCreate must set
 * navView before mySwitchToTab or updateCalculation run.
 */
package com.valbetia.coldroomcalculator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.valbetia.coldroomcalculator.ui.tab_calculate.TabCalculateFragment;
import com.valbetia.coldroomcalculator.utils.MyContextWrapper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Activity that handles the tabs through a bottom navigation bar.
 */
public class ColdRoomTabs extends AppCompatActivity {
    private BottomNavigationView navView;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navView = findViewById(R.id.nav_view);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);
    }

    /**
     * Indexes 0 to 3 select the general, dimensions, heat and product tabs; any other index, such
     * as 4 or -1, selects the Calculate tab. The simulated click lets the bar's navigation
     * listener do the switch.
     */
    public void mySwitchToTab(int index) {
        View buttonView;
        switch (index) {
            case 0:
                buttonView = navView.findViewById(R.id.navigation_general);
                break;
            case 1:
                buttonView = navView.findViewById(R.id.navigation_dimensions);
                break;
            case 2:
                buttonView = navView.findViewById(R.id.navigation_heat);
                break;
            case 3:
                buttonView = navView.findViewById(R.id.navigation_product);
                break;
            default:
                buttonView = navView.findViewById(R.id.navigation_calculate);
                break;
        }
        // switch tabs without the clicking sound
        buttonView.setSoundEffectsEnabled(false);
        // Sound is disabled only around this click and then restored, so the user's own taps still
        // click.
        buttonView.performClick();
        buttonView.setSoundEffectsEnabled(true);
    }

    public void updateCalculation() {
        Log.d("updateCalculation", String.format("start--------------------- %d - %d",navView.getSelectedItemId(), R.id.navigation_general ));

        // Only the Calculate tab needs a recalculation; it is the first child of the nav host fragment.
        if(navView.getSelectedItemId() == R.id.navigation_calculate) {
            Fragment fragment = getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getFragments().get(0);
            ((TabCalculateFragment) fragment).refreshCalculations();
        }
    }

    @Override
    protected void onStop() {
        // Save settings
        ColdRoomData.getInstance(getApplicationContext()).SaveSettings(getApplicationContext());
        // Settings are saved before super.onStop, using the application context rather than the
        // stopping activity.
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish so the slide-right exit animation replaces the default one for this
        // close.
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String myLanguage = ColdRoomData.getInstance(newBase).prefLanguageCode;
        // Runs before onCreate, so the preferred language is in place when layouts and strings
        // load; settings are read through newBase because the activity's own context is not yet
        // attached.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, myLanguage));
    }
}
