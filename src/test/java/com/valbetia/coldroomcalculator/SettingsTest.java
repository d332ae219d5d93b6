/*
 * Robolectric tests of the settings screen, opened from the title screen's settings button. They
 * choose units, unit presets and a language on its spinners, then check the effect on the
 * calculator tabs, on the other spinners and on what a restart brings back. Leaving the settings
 * goes through its back button and reuses the same title screen, which builds no new data object,
 * unlike a new title screen.
 */
package com.valbetia.coldroomcalculator;

import static com.valbetia.coldroomcalculator.Screens.tap;
import static com.valbetia.coldroomcalculator.Screens.text;
import static com.valbetia.coldroomcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.valbetia.coldroomcalculator.ui.settings_screen.SettingsActivity;
import com.valbetia.coldroomcalculator.ui.title_screen.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The looper is run after setSelection so that the spinner's selection listener has applied
     * the choice.
     */
    private static void choose(Activity settings, int spinner, int position) {
        ((Spinner) settings.findViewById(spinner)).setSelection(position);
        Screens.idle();
    }

    private static int chosen(Activity settings, int spinner) {
        return ((Spinner) settings.findViewById(spinner)).getSelectedItemPosition();
    }

    /** Leaves the settings with Back, as a person would, and opens the tabs from the title screen. */
    private static ColdRoomTabs leaveForTabs(TitleScreen title, ActivityController<SettingsActivity> settings) {
        tap(settings.get(), R.id.btnBack_settings);
        // The settings activity is destroyed before the tabs open, and the tabs come from the same
        // title screen.
        settings.pause().stop().destroy();
        return Screens.open(title, R.id.btnTitleStart, ColdRoomTabs.class).get();
    }

    @Test
    public void chosenUnitsApplyToTheTabs() throws Exception {
        TitleScreen title = Screens.title().get();
        ActivityController<SettingsActivity> settings = Screens.open(title, R.id.btnTitleSettings, SettingsActivity.class);
        // Temperature, length and weight are switched to unit 1. The default room temperature then
        // shows as 33.80, and typing 50 stores 10. A length of 32.808399 ft stores 10 within 1e-6.
        // Thickness still shows mm, because only the second distance unit changed.
        choose(settings.get(), R.id.spinnerTemperature, 1);
        choose(settings.get(), R.id.spinnerDistance2, 1);
        choose(settings.get(), R.id.spinnerWeight, 1);
        ColdRoomTabs tabs = leaveForTabs(title, settings);
        assertEquals("°F", text(tabs, R.id.txtRoomTempUnit));
        assertEquals("33.80", text(tabs, R.id.edtRoomTemp));
        type(tabs, R.id.edtRoomTemp, "50");
        assertEquals(10.0, ColdRoomData.getInstance(tabs).getdRoomTemp(), 1e-9);
        tap(tabs, R.id.btnNext_tab1);
        assertEquals("ft", text(tabs, R.id.txtLengthUnit));
        assertEquals("mm", text(tabs, R.id.txtIsolationMatThickUnit));
        type(tabs, R.id.edtLength, "32.808399");
        assertEquals(10.0, ColdRoomData.getInstance(tabs).getdLength(), 1e-6);
        tabs.findViewById(R.id.navigation_product).performClick();
        Screens.idle();
        assertEquals("lbs", text(tabs, R.id.txtStorageQuantityUnit));
    }

    @Test
    public void presetsSetAllFiveUnits() throws Exception {
        Activity settings = Screens.open(Screens.title().get(), R.id.btnTitleSettings, SettingsActivity.class).get();
        // Each row holds the expected positions of the five unit spinners for preset row + 1. The
        // presets are applied as 3, 2 and then 1, so each must overwrite the one before.
        int[] units = {R.id.spinnerTemperature, R.id.spinnerPower, R.id.spinnerDistance1, R.id.spinnerDistance2, R.id.spinnerWeight};
        int[][] presets = {{0, 0, 0, 0, 0}, {0, 3, 0, 0, 0}, {1, 1, 1, 1, 1}};
        for (int preset : new int[] {3, 2, 1}) {
            choose(settings, R.id.spinnerUnitSystems, preset);
            for (int i = 0; i < units.length; i++) {
                assertEquals(presets[preset - 1][i], chosen(settings, units[i]));
            }
        }
        ColdRoomData data = ColdRoomData.getInstance(settings);
        assertEquals(0, data.getiUnitPower());
        // Preset 0 leaves the units as they are: a power unit chosen by hand survives it.
        choose(settings, R.id.spinnerPower, 2);
        choose(settings, R.id.spinnerUnitSystems, 0);
        assertEquals(2, data.getiUnitPower());
    }

    @Test
    public void spanishTabsUseCommaDecimals() throws Exception {
        TitleScreen title = Screens.title().get();
        ActivityController<SettingsActivity> settings = Screens.open(title, R.id.btnTitleSettings, SettingsActivity.class);
        // Language 1 gives Spanish tab labels and comma decimals, both in shown values and in
        // typed input. The default locale is set back to US afterwards, so later tests in the same
        // process format numbers with a point.
        choose(settings.get(), R.id.spinnerLanguage, 1);
        ColdRoomTabs tabs = leaveForTabs(title, settings);
        try {
            assertEquals("Dimensiones", ((com.google.android.material.bottomnavigation.BottomNavigationView)
                    tabs.findViewById(R.id.nav_view)).getMenu().findItem(R.id.navigation_dimensions).getTitle().toString());
            assertEquals("1,00", text(tabs, R.id.edtRoomTemp));
            type(tabs, R.id.edtRoomTemp, "2,5");
            assertEquals(2.5, ColdRoomData.getInstance(tabs).getdRoomTemp(), 1e-9);
            assertEquals("2,50", text(tabs, R.id.edtRoomTemp));
        } finally {
            java.util.Locale.setDefault(java.util.Locale.US);
        }
    }

    @Test
    public void settingsAreKeptAfterARestart() throws Exception {
        TitleScreen title = Screens.title().get();
        ActivityController<SettingsActivity> settings = Screens.open(title, R.id.btnTitleSettings, SettingsActivity.class);
        choose(settings.get(), R.id.spinnerDistance2, 1);
        choose(settings.get(), R.id.spinnerPower, 4);
        // The settings are destroyed and a new title screen reloads the data. The spinners must
        // come back from what was saved, and the untouched first distance unit must stay at 0.
        settings.pause().stop().destroy();
        Activity again = Screens.open(Screens.title().get(), R.id.btnTitleSettings, SettingsActivity.class).get();
        assertEquals(1, chosen(again, R.id.spinnerDistance2));
        assertEquals(4, chosen(again, R.id.spinnerPower));
        assertEquals(0, chosen(again, R.id.spinnerDistance1));
    }

    @Test
    public void backReturnsToTheTitleScreen() throws Exception {
        Activity settings = Screens.open(Screens.title().get(), R.id.btnTitleSettings, SettingsActivity.class).get();
        // The back button finishes the settings activity.
        tap(settings, R.id.btnBack_settings);
        assertTrue(settings.isFinishing());
    }
}
