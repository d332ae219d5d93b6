/*
 * Holds one observable text value, given a fixed string in the constructor and exposed read-only
 * as LiveData through getText.
 */
package com.valbetia.coldroomcalculator.ui.tab_general;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TabGeneralViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TabGeneralViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is general fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
