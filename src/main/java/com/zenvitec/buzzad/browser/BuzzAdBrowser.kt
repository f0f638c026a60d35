package com.zenvitec.buzzad.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's in-app browser for landings of the IN_APP type: opens BuzzAdBrowserActivity and tells
 * its listeners when the browser opens and closes (and, from the page, what it loads).
 */
class BuzzAdBrowser private constructor() {
    interface OnBrowserEventListener {
        fun onBrowserOpened()

        fun onBrowserClosed()

        fun onPageLoaded(url: String?) {}

        fun onPageLoadError() {}

        fun onUrlLoading(url: String?) {}

        fun onDeepLinkOpened() {}

        fun onLanding() {}
    }

    private val listeners = CopyOnWriteArrayList<OnBrowserEventListener>()

    fun addBrowserEventListener(listener: OnBrowserEventListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeBrowserEventListener(listener: OnBrowserEventListener) {
        listeners.remove(listener)
    }

    /** Opens the landing in BuzzAdBrowserActivity (a new task when context is no Activity). */
    fun open(context: Context, uri: Uri) {
        val intent = Intent(context, BuzzAdBrowserActivity::class.java).setData(uri)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    internal fun notifyBrowserOpened() = listeners.forEach { it.onBrowserOpened() }

    internal fun notifyBrowserClosed() = listeners.forEach { it.onBrowserClosed() }

    internal fun notifyPageLoaded(url: String?) = listeners.forEach { it.onPageLoaded(url) }

    internal fun notifyPageLoadError() = listeners.forEach { it.onPageLoadError() }

    companion object {
        private val instance = BuzzAdBrowser()

        @JvmStatic
        fun getInstance(context: Context): BuzzAdBrowser = instance
    }
}
