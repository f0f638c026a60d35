package com.naver.ads.webview

import android.content.Context
import android.view.ViewGroup

/** The size of an ad's web view, in pixels or ViewGroup.LayoutParams' MATCH_PARENT/WRAP_CONTENT. */
data class AdWebViewSize(val width: Int, val height: Int)

/** Why an ad's web view failed. */
enum class AdWebViewErrorCode {
    FAILED_TO_LOAD, RENDER_PROCESS_GONE
}

/** Told of an ad web view's load, clicks and errors. */
interface AdWebViewControllerListener {
    fun onAdLoaded()
    fun onAdClicked()
    fun onAdError(errorCode: AdWebViewErrorCode)
}

/**
 * Shows an ad's markup in a web view inside [adWebViewContainer] and tells its listener what
 * happened.
 */
abstract class AdWebViewController(val context: Context, val adWebViewSize: AdWebViewSize) {

    abstract val adWebViewContainer: ViewGroup

    protected var listener: AdWebViewControllerListener? = null

    fun setControllerListener(listener: AdWebViewControllerListener?) {
        this.listener = listener
    }

    abstract fun fillContent(content: String)

    open fun destroy() {
        listener = null
    }

    fun interface Factory {
        fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebViewController
    }
}
