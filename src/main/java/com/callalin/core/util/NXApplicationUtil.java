package com.callalin.core.util;

import android.content.Context;

import com.callalin.core_ktx.core.utils.NXPApplicationUtil;

/**
 * Application helpers of the Toy SDK core; the Kotlin core's NXPApplicationUtil does the work.
 */
public class NXApplicationUtil {

    public static boolean getAppMetaDataTypeBoolean(Context context, String metaName) {
        return NXPApplicationUtil.INSTANCE.getAppMetaDataTypeBoolean(context, metaName);
    }

    public static int getAppMetaDataTypeInteger(Context context, String metaName) {
        return NXPApplicationUtil.INSTANCE.getAppMetaDataTypeInteger(context, metaName);
    }

    public static String getApplicationName(Context context) {
        return NXPApplicationUtil.INSTANCE.getApplicationName(context);
    }

    public static boolean isRunningForeground(Context context) {
        return NXPApplicationUtil.INSTANCE.isRunningForeground(context);
    }
}
