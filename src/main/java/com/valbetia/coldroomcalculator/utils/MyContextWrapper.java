package com.valbetia.coldroomcalculator.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.valbetia.coldroomcalculator.ColdRoomData;

/**
 * Wraps a context so that its resources are in the chosen language.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String languageCode) {
        return new MyContextWrapper(ColdRoomData.getInstance(context).SetCustomLocale_new(context, languageCode));
    }
}
