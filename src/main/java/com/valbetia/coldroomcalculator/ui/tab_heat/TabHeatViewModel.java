/*
 * Holds a LiveData string, set once in the constructor to a fixed message and handed out read-only
 * through getText.
 */
package com.valbetia.coldroomcalculator.ui.tab_heat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TabHeatViewModel extends ViewModel
{
    private MutableLiveData<String> mText;

    public TabHeatViewModel()
    {
        mText = new MutableLiveData<>();
        mText.setValue("This is heat fragment");
    }

    public LiveData<String> getText()
    {
        return mText;
    }
}
