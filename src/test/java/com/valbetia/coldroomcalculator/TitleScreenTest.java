package com.valbetia.coldroomcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valbetia.coldroomcalculator.ui.about_screen.AboutActivity;
import com.valbetia.coldroomcalculator.ui.settings_screen.SettingsActivity;
import com.valbetia.coldroomcalculator.ui.title_screen.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

    @Test
    public void buttonsOpenTheirScreens() {
        Activity title = Robolectric.buildActivity(TitleScreen.class).setup().get();
        title.findViewById(R.id.btnTitleStart).performClick();
        assertEquals(ColdRoomTabs.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        title.findViewById(R.id.btnTitleSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        title.findViewById(R.id.btnTitleAbout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
    }
}
