package com.callalin.platform.ui.web.interfaces

import android.view.View
import android.webkit.WebChromeClient
import com.callalin.platform.ui.web.NUIWebView

/**
 * Where a web view's chrome client opens and closes windows and full-screen views.
 */
internal interface NUIWebChromeClientDelegate {
    fun closeWindow()

    fun createWindow(): NUIWebView?

    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback?)

    fun onHideCustomView(view: View, callback: WebChromeClient.CustomViewCallback?)
}
