package com.callalin.platform.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.callalin.core.toylog.ToyLog;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

/**
 * A release build's outlined code shared by several callers: each overload is one sequence that
 * the callers repeated, picked by the argument types.
 */
public final class NUIAuth$$ExternalSyntheticOutline0 {
    private NUIAuth$$ExternalSyntheticOutline0() {
    }

    /** Stores a text value in the app's preferences and commits it. */
    public static void m(NXPPrefCtl pref, String key, String value) {
        pref.getEditor().putString(key, value).commit();
    }

    /** Stores a flag in the app's preferences and commits it. */
    public static void m(NXPPrefCtl pref, String key, boolean value) {
        pref.getEditor().putBoolean(key, value).commit();
    }

    /** Puts the SDK dialog theme for the activity under themeKey and a text under key. */
    public static void m(Activity activity, Bundle bundle, String themeKey, String key, String value) {
        bundle.putInt(themeKey, NPDialogBase.getToyDefaultTheme(activity));
        bundle.putString(key, value);
    }

    /** A debug log line made of a label and a value. */
    public static void m(String label, String value) {
        ToyLog.dd(label + value);
    }
}
