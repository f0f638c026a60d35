package com.callalin.platform.ui.auth;

import com.callalin.nxplay.util.NXPPrefCtl;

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
}
