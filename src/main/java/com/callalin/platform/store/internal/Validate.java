package com.callalin.platform.store.internal;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Argument and manifest checks; each failure throws, as a wrong setup can't be recovered.
 */
public class Validate {
    private static final String BILLING_PERMISSION = "com.android.vending.BILLING";

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static void hasInternetPermissions(Context context) {
        notNull(context, "context");
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
            throw new IllegalStateException("No internet permissions granted for the app, please add <uses-permission android:name=\"android.permission.INTERNET\" /> to your AndroidManifest.xml.");
        }
    }

    public static void hasBillingPermission(Context context) {
        notNull(context, "context");
        if (context.checkCallingOrSelfPermission(BILLING_PERMISSION) == PackageManager.PERMISSION_DENIED) {
            throw new IllegalStateException("No billing permission granted for the app, please add <uses-permission android:name=\"" + BILLING_PERMISSION + "\" /> to your AndroidManifest.xml.");
        }
    }
}
