package com.naver.ads.util

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to pixels of the device's screen.
 */
object DeviceUtils {

    @JvmStatic
    fun dpToPixelsAsFloat(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPixels(context: Context, dp: Float): Int = dpToPixelsAsFloat(context, dp).roundToInt()
}
