/*
 * Reads device state from system services: the default display's width and height in pixels
 * through WindowManager, and whether the active network is usable through ConnectivityManager.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.WindowManager

object NXPDeviceUtil {
    fun getScreenWidth(wm: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun getScreenHeight(wm: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun isAvailableNetwork(context: Context): Boolean {
        val mgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = mgr.activeNetworkInfo
        // With no active network, networkInfo is null and the result is false. Otherwise the
        // result is true while the network is connected or still connecting.
        return networkInfo?.isConnectedOrConnecting == true
    }
}
