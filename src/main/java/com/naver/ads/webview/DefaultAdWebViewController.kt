package com.naver.ads.webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.naver.ads.util.DefaultClickHandler

/**
 * Loads HTML markup (or an iframe address) into a WebView. A link the user follows is opened with
 * the click handler and reported as a click; a failed main page load is reported as an error.
 */
class DefaultAdWebViewController(context: Context, adWebViewSize: AdWebViewSize) :
    AdWebViewController(context, adWebViewSize) {

    private var webView: WebView? = WebView(context)

    override val adWebViewContainer: ViewGroup = FrameLayout(context).apply {
        addView(webView, FrameLayout.LayoutParams(adWebViewSize.width, adWebViewSize.height))
    }

    init {
        webView?.webViewClient = object : WebViewClient() {
            private var mainFrameFailed = false

            override fun onPageFinished(view: WebView, url: String?) {
                if (mainFrameFailed) {
                    mainFrameFailed = false
                    return
                }
                listener?.onAdLoaded()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    mainFrameFailed = true
                    listener?.onAdError(AdWebViewErrorCode.FAILED_TO_LOAD)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.isRedirect && !request.hasGesture()) return false
                if (DefaultClickHandler().handleClick(view.context, request.url.toString())) {
                    listener?.onAdClicked()
                }
                return true
            }
        }
    }

    override fun fillContent(content: String) {
        val view = webView ?: return
        if (content.startsWith("http://") || content.startsWith("https://")) {
            view.loadUrl(content)
        } else {
            view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    override fun destroy() {
        super.destroy()
        adWebViewContainer.removeAllViews()
        webView?.destroy()
        webView = null
    }

    class Factory : AdWebViewController.Factory {
        override fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebViewController =
            DefaultAdWebViewController(context, adWebViewSize)
    }
}
