package com.callalin.nxplay.util;

import java.text.DecimalFormat;

/**
 * The app screens' string checks (the account SDK's NXPStringUtil rules: null or blank counts as
 * no value) and amounts with thousands separators.
 */
public final class NXPStringUtil {

    private NXPStringUtil() {
    }

    public static boolean isNull(String value) {
        return com.callalin.core_ktx.core.utils.NXPStringUtil.INSTANCE.isNull(value);
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }

    /** 1234567 gives "1,234,567". */
    public static String getCommaValue(long value) {
        return new DecimalFormat("#,###").format(value);
    }

    public static String getCommaValue(int value) {
        return getCommaValue((long) value);
    }
}
