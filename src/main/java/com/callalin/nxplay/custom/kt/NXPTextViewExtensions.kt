package com.callalin.nxplay.custom.kt

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

/** The text's weight (100-900: 500 the period tabs, 700 the selected one). */
fun TextView.updateTypeface(weight: Int) {
    val base = typeface ?: Typeface.DEFAULT
    typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Typeface.create(base, weight, false)
    else Typeface.create(base, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
}
