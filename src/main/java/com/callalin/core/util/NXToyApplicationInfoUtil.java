package com.callalin.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.callalin.core_ktx.core.utils.NXPApplicationInfoUtilKt;

/**
 * Reads the SDK settings of the app's manifest meta-data (see NXPApplicationInfoUtil).
 */
public class NXToyApplicationInfoUtil {

    /**
     * The store the app is published in ("com.callalin.platform.store.type"), "" when unset.
     */
    public static String getStoreType(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? "" : NXPApplicationInfoUtilKt.getStoreType(metaData);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
