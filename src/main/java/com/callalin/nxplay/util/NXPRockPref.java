package com.callalin.nxplay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NXPRockPref {
    private final String PLAYLOCK_PREF_NAME = "nexonPlay.NXP_PREF_PLAYLOCK";
    private final String PLAYLOCK_BARCODE_NUMBER = "ITEM_BARCODE_NUMBER_";

    private Context mContext;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mmSharedPreferencesEditor;

    public NXPRockPref(Context mContext) {
        this.mContext = mContext;
    }

    private SharedPreferences.Editor getEditor() {
        if (mmSharedPreferencesEditor == null) {
            synchronized (NXPRockPref.class) {
                mmSharedPreferencesEditor = getPref().edit();
            }
        }
        return mmSharedPreferencesEditor;
    }

    private SharedPreferences getPref() {
        if (mSharedPreferences == null) {
            synchronized (NXPRockPref.class) {
                mSharedPreferences = mContext.getSharedPreferences(PLAYLOCK_PREF_NAME, 0);
            }
        }
        return mSharedPreferences;
    }

    public String getShopBarcodeNumberByte(String barcodeNumber) {
        return getPref().getString(PLAYLOCK_BARCODE_NUMBER + barcodeNumber, "");
    }

    public void setShopBarcodeNumberByte(String barcodeNumber, String value) {
        getEditor().putString(PLAYLOCK_BARCODE_NUMBER + barcodeNumber, value).commit();
    }

    public void removeShopBarcodeNumberByte(String barcodeNumber) {
        getEditor().remove(PLAYLOCK_BARCODE_NUMBER + barcodeNumber).commit();
    }
}
