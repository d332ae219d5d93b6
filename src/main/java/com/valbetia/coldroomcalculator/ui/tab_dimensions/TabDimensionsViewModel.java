/*
 * Holds one observable text value, set to a fixed string when constructed and handed out read-only
 * through getText as LiveData.
 */
package com.valbetia.coldroomcalculator.ui.tab_dimensions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TabDimensionsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TabDimensionsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is room size fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
