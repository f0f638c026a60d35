package com.callalin.core_ktx.core.utils

import android.os.Handler
import android.os.Looper

/**
 * Activity and main-thread helpers of the Kotlin core.
 */
object NXPActivityUtil {
    /**
     * A handler on the main looper, for work that must run on the UI thread.
     */
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
