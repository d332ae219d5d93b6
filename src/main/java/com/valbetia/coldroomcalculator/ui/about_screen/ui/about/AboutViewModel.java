/*
 * Empty view model that holds no state for the about screen.
 */
package com.valbetia.coldroomcalculator.ui.about_screen.ui.about;

import androidx.lifecycle.ViewModel;

public class AboutViewModel extends ViewModel {
}
