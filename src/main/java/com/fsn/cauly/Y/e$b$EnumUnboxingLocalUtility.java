package com.fsn.cauly.Y;

import java.util.HashMap;

/**
 * Merged short-name helper (release build) that callers use to build a small parameter map:
 * m_3 makes a map of one key and value, m a map of two. Callers: the promotion request, the
 * point-zone and charge ad-id listeners, the logout screen, the feed broadcast.
 */
public final class e$b$EnumUnboxingLocalUtility {
    private e$b$EnumUnboxingLocalUtility() {
    }

    public static HashMap m_3(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap m(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
