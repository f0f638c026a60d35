package com.callalin.nxplay.util;

/** Null-safe text checks of the screens, and the play pass serial's form. */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** A play pass serial has (at least) 12 characters, shown as XXXX-XXXX-XXXX. */
    public static boolean isValidSerialCode(String serialCode) {
        return serialCode != null && serialCode.length() >= 12;
    }
}
