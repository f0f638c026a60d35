package com.naver.ads.util

import android.view.View
import android.view.View.MeasureSpec

object MeasureUtils {

    /**
     * Measures the specified child view exactly with the specified width and height.
     *
     * @param child The child view to be measured exactly within the parent view.
     * @param width The desired width for the child view.
     * @param height The desired height for the child view.
     */
    @JvmStatic
    fun measureExactly(
        child: View,
        width: Int,
        height: Int
    ) {
        measure(child, width, height, MeasureSpec.EXACTLY, MeasureSpec.EXACTLY)
    }

    /**
     * widthMode and heightMode are MeasureSpec modes such as EXACTLY or AT_MOST.
     */
    internal fun measure(
        child: View,
        width: Int,
        height: Int,
        widthMode: Int,
        heightMode: Int,
    ) {
        // A GONE child is measured at 0x0 so it takes no space whatever size is requested.
        // INVISIBLE children still get the given size.
        val measurableWidth = if (child.visibility == View.GONE) 0 else width
        val measurableHeight = if (child.visibility == View.GONE) 0 else height
        child.measure(
            MeasureSpec.makeMeasureSpec(measurableWidth, widthMode),
            MeasureSpec.makeMeasureSpec(measurableHeight, heightMode)
        )
    }
}
