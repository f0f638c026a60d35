package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import androidx.annotation.ColorInt

/** A unit's look; T is the theme's own type. */
interface ZenvitecTheme<T> {
    @ColorInt
    fun colorPrimary(context: Context): Int
}
