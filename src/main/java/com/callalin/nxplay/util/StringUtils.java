package com.callalin.nxplay.util;

import android.text.TextUtils;

import java.text.NumberFormat;

/**
 * Text helpers of the app screens (my info, notices, nexon cash, reserve products): emptiness
 * checks and amounts grouped per the default locale (12345 becomes "12,345" in an English one).
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static String formatNumber(long number) {
        return NumberFormat.getNumberInstance().format(number);
    }
}
