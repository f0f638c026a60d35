package com.callalin.core.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Display helpers of the Toy SDK core.
 */
public class NXDisplayUtil {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
