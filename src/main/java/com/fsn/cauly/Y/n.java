package com.fsn.cauly.Y;

import android.app.UiModeManager;

import com.callalin.core_ktx.core.utils.NXPStringUtil;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * Merged short-name helper (release build): the app's string checks (the readable
 * NXPStringUtil of core_ktx), the comma formatting of amounts, and Kotlin's one-element listOf.
 */
public final class n {

    private n() {
    }

    /** null or blank counts as null, as in NXPStringUtil. */
    public static boolean isNull(String value) {
        return NXPStringUtil.INSTANCE.isNull(value);
    }

    public static boolean isNotNull(String value) {
        return NXPStringUtil.INSTANCE.isNotNull(value);
    }

    /** The system's UiModeManager for the measurement SDK's vungle build; null until it is read. */
    public static UiModeManager a_3;

    /** 1234567 gives "1,234,567". */
    public static String getCommaValue(long value) {
        return new DecimalFormat("#,###").format(value);
    }

    public static String getCommaValue(int value) {
        return getCommaValue((long) value);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
