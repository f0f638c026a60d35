// Stand-in for Samsung In-App Purchase (com.samsung.android.sdk.iap.lib, not served by Maven Central),
// with the members the store code calls. No Galaxy Store is on this device: see IapHelper.
package com.samsung.android.sdk.iap.lib.constants;

public final class HelperConstants {
    public static final String HELPER_VERSION = "6.1.0.004";

    private HelperConstants() {
    }
}
