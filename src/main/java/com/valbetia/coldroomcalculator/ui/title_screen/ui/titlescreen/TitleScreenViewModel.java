/*
 * Empty ViewModel that TitleScreenFragment obtains in onActivityCreated; it holds no state.
 */
package com.valbetia.coldroomcalculator.ui.title_screen.ui.titlescreen;

import androidx.lifecycle.ViewModel;

public class TitleScreenViewModel extends ViewModel {
}
