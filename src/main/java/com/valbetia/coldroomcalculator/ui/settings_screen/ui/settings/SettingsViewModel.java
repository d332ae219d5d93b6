/*
 * Empty view model that holds no state for the settings screen.
 */
package com.valbetia.coldroomcalculator.ui.settings_screen.ui.settings;

import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {
}
