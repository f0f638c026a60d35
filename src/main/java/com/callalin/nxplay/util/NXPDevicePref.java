/*
 * A lazily created singleton that stores device-level flags in a private SharedPreferences file
 * opened through the application instance. The preferences and one editor are made on first use
 * and then reused.
 */
package com.callalin.nxplay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.callalin.nxplay.NXPApplication;

public class NXPDevicePref {
    private static NXPDevicePref instance = null;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private NXPDevicePref(){
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            synchronized (NXPDevicePref.class) {
                editor = getPref().edit();
            }
        }
        return editor;
    }

    private SharedPreferences getPref() {
        if (pref == null) {
            synchronized (NXPDevicePref.class) {
                pref = NXPApplication.mInstance.getSharedPreferences("nexonPlay.NXP_PREF_DEVICE", Context.MODE_PRIVATE);
            }
        }
        return pref;
    }

    /**
     * The check and the creation both run under the class lock, so callers share one instance.
     */
    public static NXPDevicePref getInstance() {
        synchronized (NXPDevicePref.class) {
            if (instance == null) {
                instance = new NXPDevicePref();
            }
        }
        return instance;
    }

    public void setIsShownTutorialBottomTab(Boolean isShown) {
        // commit writes to disk before returning; a null Boolean fails when it is unboxed for
        // putBoolean.
        getEditor().putBoolean("isShowTutorialBottomTab", isShown).commit();
    }
}
