/*
 * Holds a single LiveData string, set to fixed text on construction and exposed read-only through
 * getText.
 */
package com.valbetia.coldroomcalculator.ui.tab_calculate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TabCalculateViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TabCalculateViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is calculation fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
