package com.callalin.platform.store.vendor;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

/**
 * Holds the billing vendor of the store the app is published in (manifest meta-data
 * "com.callalin.platform.store.type": google, one or samsung). The vendors' billing libraries are
 * not part of this build, so every store gets the UnavailableVendor, whose calls all fail with
 * BillingVendorServiceUnavailableError and which owns no purchases.
 */
public class VendorHolder {
    public enum Type {
        GOOGLE, ONE, SAMSUNG, NONE
    }

    private static VendorInterface vendor;

    public static synchronized VendorInterface get() {
        if (vendor == null) {
            ToyLog.dd("store vendor type:" + getType());
            vendor = new UnavailableVendor();
        }
        return vendor;
    }

    public static Type getType() {
        String storeType = NXPApplicationConfigManager.getInstance().getStoreType();
        if ("google".equalsIgnoreCase(storeType)) {
            return Type.GOOGLE;
        } else if ("one".equalsIgnoreCase(storeType)) {
            return Type.ONE;
        } else if ("samsung".equalsIgnoreCase(storeType)) {
            return Type.SAMSUNG;
        }
        return Type.NONE;
    }
}
