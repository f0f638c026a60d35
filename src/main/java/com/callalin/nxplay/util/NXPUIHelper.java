package com.callalin.nxplay.util;

import android.content.Context;

/** Size conversions of the dialogs that lay themselves out in code. */
public final class NXPUIHelper {

    private NXPUIHelper() {
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
