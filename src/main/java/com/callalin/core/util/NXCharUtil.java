package com.callalin.core.util;

import android.text.GetChars;

import com.callalin.core_ktx.core.utils.NXPCharUtil;

/**
 * Char-array helpers of the Toy SDK core (passwords are kept out of Strings); the Kotlin core's
 * NXPCharUtil does the work.
 */
public class NXCharUtil {

    public static boolean equals(char[] chars1, char[] chars2) {
        return NXPCharUtil.INSTANCE.equals(chars1, chars2);
    }

    public static char[] escape(char[] chars) {
        return NXPCharUtil.INSTANCE.escape(chars);
    }

    public static char[] getChars(GetChars chars) {
        return NXPCharUtil.INSTANCE.getChars(chars);
    }

    public static boolean isNotEmpty(char[] chars) {
        return NXPCharUtil.INSTANCE.isNotEmpty(chars);
    }

    public static boolean isNullOrEmpty(char[] chars) {
        return NXPCharUtil.INSTANCE.isNullOrEmpty(chars);
    }

    public static char[] toCharArray(byte[] bytes) {
        return NXPCharUtil.INSTANCE.toCharArray(bytes);
    }
}
