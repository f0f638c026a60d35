package com.callalin.platform.stat.analytics.util;

/**
 * Emptiness checks of the analytics SDK: a value is unset when it is null, and a text also when
 * it has no characters.
 */
public final class NPAEmptyUtil {
    private NPAEmptyUtil() {
    }

    public static boolean isNull(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    /** True when both values are unset. */
    public static boolean isNull(Object first, Object second) {
        return isNull(first) && isNull(second);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
