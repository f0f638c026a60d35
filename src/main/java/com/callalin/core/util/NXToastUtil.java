package com.callalin.core.util;

import android.content.Context;

import com.callalin.core_ktx.core.utils.NXPToastUtil;

/**
 * Toasts of the Toy SDK core, queued so they don't overlap; the Kotlin core's NXPToastUtil does
 * the work.
 */
public class NXToastUtil {

    public static void show(Context context, CharSequence message) {
        NXPToastUtil.INSTANCE.show(context, message);
    }

    public static void show(Context context, CharSequence message, int duration) {
        NXPToastUtil.INSTANCE.show(context, message, duration);
    }
}
