package com.zenvitec.buzzlib.buzzresource.extensions

import android.content.Context
import kotlin.math.roundToInt

/**
 * This many dp in pixels on [context]'s screen.
 */
fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
