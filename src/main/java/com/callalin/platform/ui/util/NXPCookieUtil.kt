package com.callalin.platform.ui.util

import android.webkit.CookieManager
import com.callalin.core_ktx.core.log.ToyLog

/**
 * Clears the web views' session cookies before a sign-in page opens, then lets the caller go on;
 * it goes on even when the cookie store can't be reached.
 */
object NXPCookieUtil {
    @JvmStatic
    fun removeSessionCookies(onRemoved: Runnable) {
        removeSessionCookies { _: Throwable? -> onRemoved.run() }
    }

    /**
     * @param callback gets null once the cookies are gone, or what kept them from being cleared
     */
    @JvmStatic
    fun removeSessionCookies(callback: (Throwable?) -> Unit) {
        val cookieManager = try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            ToyLog.dd("removeSessionCookies: no cookie store, $e")
            callback(e)
            return
        }
        cookieManager.removeSessionCookies { callback(null) }
    }
}
