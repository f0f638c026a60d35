/*
 * Receives XWebView's vertical scroll offset, range and extent after scrolling.
 */
package com.zenrovel.cashblock.library.widget.xwebview

import android.webkit.WebView

interface IXWebViewScrollCallback {
    fun onScrollCompute(xWebView: WebView, scrollOffset: Int, scrollRange: Int, scrollExtent: Int)
}
