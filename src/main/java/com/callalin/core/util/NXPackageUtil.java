package com.callalin.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.callalin.core_ktx.core.utils.NXPPackageUtil;

/**
 * Package helpers of the Toy SDK core; the Kotlin core's NXPPackageUtil does most of the work.
 */
public class NXPackageUtil {

    public static String getApplicationId(Context context) {
        return NXPPackageUtil.INSTANCE.getApplicationId(context);
    }

    public static int getAppVersionCode(Context context) {
        return NXPPackageUtil.INSTANCE.getAppVersionCode(context);
    }

    /**
     * The app's version name.
     */
    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        return name == null ? "" : name;
    }

    public static boolean isToyControllerAppInstalled(PackageManager packageManager) {
        return NXPPackageUtil.INSTANCE.isToyControllerAppInstalled(packageManager);
    }

    public static boolean isAppEnabled(PackageManager packageManager, String packageName) {
        return NXPPackageUtil.INSTANCE.isAppEnabled(packageManager, packageName);
    }
}
