/*
 * Converts between pixels and density-independent units using densityDpi / 160 from the system
 * Resources, so 30 px at 480 dpi is 10 dp.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

object NXPDisplayUtil {
    fun pxToDp(px: Float): Float {
        return (px / (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
    }
    fun dpToPx(dp: Float): Float {
        return (dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
    }
    /**
     * Uses the given context's density instead and truncates toward zero, so 3 dp at density 1.5
     * gives 4.
     */
    fun dipToPix(context: Context, dip: Double): Int {
        return (dip * context.resources.displayMetrics.density).toInt()
    }
}
