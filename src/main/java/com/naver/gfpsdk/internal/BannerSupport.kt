package com.naver.gfpsdk.internal

import android.content.Context
import android.webkit.WebSettings

/**
 * What banner ads need before their first web view: the device's web view user agent, read once.
 */
object BannerSupport {

    @Volatile
    @JvmStatic
    var userAgent: String? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(context.applicationContext)
        }
    }
}
