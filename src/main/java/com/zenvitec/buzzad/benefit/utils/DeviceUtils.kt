package com.zenvitec.buzzad.benefit.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.zenvitec.buzzad.benefit.presentation.os.NetworkStatus

object DeviceUtils {
    /** Whether the screen is in portrait now; a square or undefined orientation counts as portrait. */
    @JvmStatic
    fun isScreenOrientationPortrait(resources: Resources): Boolean =
        resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** Whether the device has a network connection now. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = NetworkStatus(context.applicationContext).isConnected()
}
