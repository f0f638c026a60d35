/*
 * Holds a logging tag and a set of decrypted string constants, and reads the running app's version
 * name from the package manager.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class SdkInfo {

    /**
     * Tag for the warning that getVersionName logs.
     */
    public static final String logTag = StringFog.decrypt(
            "",
            ""
    );
    public static final String constantTwo = StringFog.decrypt("", "");
    public static final String constantThree = StringFog.decrypt("", "");
    public static final String constantFour = StringFog.decrypt("", "");
    public static final String constantFive = StringFog.decrypt("", "");
    public static final String constantSix = StringFog.decrypt("", "");
    public static final String constantSeven = StringFog.decrypt("", "");
    public static final String constantEight = StringFog.decrypt("", "");
    public static final String constantNine = StringFog.decrypt("", "");

    /**
     * Looks up this app's own package with flags 0 and returns its versionName. If the package is
     * not found, it logs a warning with the package name and the exception message and returns
     * null, so callers must handle null.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        try {
            return pm.getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder builder = new StringBuilder();
            ErrorReporter.appendDecrypted(builder, "", "", pkg);
            String message = builder.append(StringFog.decrypt("", ""))
                    .append(e.getLocalizedMessage()).toString();
            Logger.warn(logTag, message);
            return null;
        }
    }
}
