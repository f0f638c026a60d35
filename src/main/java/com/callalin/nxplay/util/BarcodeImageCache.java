package com.callalin.nxplay.util;

import android.content.Context;

/**
 * The barcode images of the shop coupons, kept by barcode number as the server sent them (Base64)
 * in the play lock preferences (NXPRockPref's shop barcode entries).
 */
public class BarcodeImageCache {

    private final NXPRockPref rockPref;

    public BarcodeImageCache(Context context) {
        rockPref = new NXPRockPref(context);
    }

    /** The kept image of this number, or "" when none is kept. */
    public String getImageData(String barcodeNumber) {
        return rockPref.getShopBarcodeNumberByte(barcodeNumber);
    }

    public void putImageData(String barcodeNumber, String imageData) {
        rockPref.setShopBarcodeNumberByte(barcodeNumber, imageData);
    }

    public void removeImageData(String barcodeNumber) {
        rockPref.removeShopBarcodeNumberByte(barcodeNumber);
    }
}
