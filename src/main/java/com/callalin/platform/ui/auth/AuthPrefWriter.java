package com.callalin.platform.ui.auth;

import com.callalin.nxplay.util.NXPPrefCtl;

/** Stores a text value of the sign-in in the app's preferences and commits it. */
public final class AuthPrefWriter {
    private AuthPrefWriter() {
    }

    public static void write(NXPPrefCtl pref, String key, String value) {
        NUIAuth$$ExternalSyntheticOutline0.m(pref, key, value);
    }
}
