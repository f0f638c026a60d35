package com.callalin.core_ktx.core.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/** Window settings of the SDK's full-screen pages. */
object NXPUIUtil {
    /** Hides the status and navigation bars (immersive sticky), as a full-screen game does. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun hideSystemUI(window: Window) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /** Lets the window draw into the display cutout on the short edges (API 28 and later). */
    @JvmStatic
    fun displayCutoutModeShortEdges(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
}
