package com.zenvitec.buzzad.browser

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The in-app browser's screen: shows the landing of the intent's data in a WebView. Its opening
 * and its end (finishing) reach BuzzAdBrowser's listeners.
 */
class BuzzAdBrowserActivity : Activity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val browser = BuzzAdBrowser.getInstance(this)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = Unit

            override fun onPageFinished(view: WebView?, url: String?) {
                browser.notifyPageLoaded(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    browser.notifyPageLoadError()
                }
            }
        }
        setContentView(webView)
        browser.notifyBrowserOpened()
        intent.dataString?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        if (isFinishing) {
            BuzzAdBrowser.getInstance(this).notifyBrowserClosed()
        }
        webView.destroy()
        super.onDestroy()
    }
}
