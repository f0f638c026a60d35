/*
 * Reads the app's PackageInfo and renders its version code as a string, picking the field that the
 * running Android version offers.
 */
package com.zenvitec.lib.errortracker.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.zenvitec.ErrorLogger;

import io.sentry.SentryLevel;

public class ContextUtils {

    public static PackageInfo getPackageInfo(Context context, ErrorLogger logger) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Errors are logged and swallowed, leaving a null return that getVersionCode cannot
            // take.
            logger.log(SentryLevel.ERROR, "Error getting package info.", e);
        }
        return null;
    }

    public static String getVersionCode(PackageInfo packageInfo) {
        String versionCode;
        // Android P added getLongVersionCode; older releases only expose the int versionCode
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = Long.toString(packageInfo.getLongVersionCode());
        } else {
            versionCode = getLegacyVersionCode(packageInfo);
        }
        return versionCode;
    }

    private ContextUtils() {
    }

    private static String getLegacyVersionCode(PackageInfo packageInfo) {
        return Integer.toString(packageInfo.versionCode);
    }
}
