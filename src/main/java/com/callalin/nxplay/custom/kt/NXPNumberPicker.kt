package com.callalin.nxplay.custom.kt

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** The month picker's wheels (year, month). */
class NXPNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs)
