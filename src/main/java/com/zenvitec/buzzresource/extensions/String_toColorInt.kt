/*
 * Parses this string with Color.parseColor; on any exception it logs the string and returns
 * defaultColor instead of throwing.
 */
package com.zenvitec.buzzresource.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import com.zenvitec.lib.BuzzLog

@ColorInt
fun String.toColorInt(@ColorInt defaultColor: Int): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        BuzzLog.e("BuzzResource", "Failed to parse String to ColorInt: $this")
        defaultColor
    }
}
