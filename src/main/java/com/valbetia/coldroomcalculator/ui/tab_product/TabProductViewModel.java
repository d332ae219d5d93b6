/*
 * Holds a LiveData string, set once in the constructor to a fixed message and handed out read-only
 * through getText.
 */
package com.valbetia.coldroomcalculator.ui.tab_product;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TabProductViewModel extends ViewModel
{
    private MutableLiveData<String> mText;

    public TabProductViewModel()
    {
        mText = new MutableLiveData<>();
        mText.setValue("This is products fragment");
    }

    public LiveData<String> getText()
    {
        return mText;
    }
}
