package com.fsn.cauly.ads;

import com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility;

import java.util.HashMap;

/**
 * Merged helper (release build) that builds the small parameter maps of the messaging service
 * and the message handler: the same maps as com.fsn.cauly.Y.e$b$EnumUnboxingLocalUtility.
 */
public final class MapHelper {

    private MapHelper() {
    }

    public static HashMap mapOf(String key, Object value) {
        return e$b$EnumUnboxingLocalUtility.m_3(key, value);
    }

    public static HashMap mapOfPairs(String key1, Object value1, String key2, Object value2) {
        return e$b$EnumUnboxingLocalUtility.m(key1, value1, key2, value2);
    }
}
