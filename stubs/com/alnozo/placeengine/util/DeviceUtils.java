// Stand-in for the loplat place engine's device helper (com.alnozo.placeengine.util.DeviceUtils),
// which no registry serves.
package com.alnozo.placeengine.util;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
