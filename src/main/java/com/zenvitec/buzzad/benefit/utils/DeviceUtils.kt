package com.zenvitec.buzzad.benefit.utils

import android.content.res.Configuration
import android.content.res.Resources

object DeviceUtils {
    /** Whether the screen is in portrait now; a square or undefined orientation counts as portrait. */
    @JvmStatic
    fun isScreenOrientationPortrait(resources: Resources): Boolean =
        resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
}
