package com.zenrovel.cashblock.library.widget.xwebview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class XWebView : WebView {

    var scrollDetector: IXWebViewScrollCallback? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after the superclass has applied the scroll, with vertical values only, even when
        // only the horizontal position changed.
        scrollDetector?.onScrollCompute(
            this,
            computeVerticalScrollOffset(),
            computeVerticalScrollRange(),
            computeVerticalScrollExtent()
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true

            // Pages are never served from cache, and text zoom is pinned to 100 percent.
            cacheMode = WebSettings.LOAD_NO_CACHE
            textZoom = 100

            setSupportZoom(false)
            displayZoomControls = false

            defaultTextEncodingName = "utf-8"
            loadWithOverviewMode = true

            allowFileAccess = true

            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                true -> {
                    allowContentAccess = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                }
                else -> {}
            }

            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                true -> {
                    // Lets HTTPS pages load some insecure subresources, as the WebView allows in
                    // compatibility mode.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                else -> {}
            }

            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                true -> {
                    mediaPlaybackRequiresUserGesture = false
                }
                else -> {}
            }

            when (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                true -> {
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                }
                else -> {}
            }
        }
        webViewClient = object : WebViewClient() {
            private fun requestUrlLanding(requestUrl: String): Boolean? {
                // landing - intent (schema)
                if (0 < requestUrl.length && requestUrl.startsWith("intent://")) {
                    try {
                        val intent = Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME)
                        val packageName: String = intent?.getPackage() ?: ""
                        if (0 < packageName.length) {
                            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                            if (null != launchIntent) {
                                context.startActivity(launchIntent)
                            } else {
                                val marketIntent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("market://details?id=${packageName}") }
                                context.startActivity(marketIntent)
                            }
                            return true
                        }
                    } catch (ex: Exception) {
                        Settings.pixel.error(ex, sourceName, LandingIntentErrorMessage)
                    }
                }
                // landing - market (schema)
                if (0 < requestUrl.length && requestUrl.startsWith("market://")) {
                    try {
                        Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME)?.let {
                            it.addCategory(Intent.CATEGORY_BROWSABLE)
                            // With component and selector cleared, the target is resolved from the
                            // action, data and BROWSABLE category alone.
                            it.component = null
                            it.selector = null
                            context.startActivity(it)
                        }
                        return true
                    } catch (ex: Exception) {
                        Settings.pixel.error(ex, sourceName, MarketLandingErrorMessage)
                    }
                }
                // landing - custom (schema)
                if (0 < requestUrl.length && !URLUtil.isNetworkUrl(requestUrl)) {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)))
                        return true
                    } catch (ex: Exception) {
                        Settings.pixel.error(ex, sourceName, CustomLandingErrorMessage)
                    }
                }
                return null
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The user decides: continue calls handler.proceed and stop calls handler.cancel;
                // the superclass handling is not invoked.
                AlertDialog.Builder(context).apply {
                    setMessage(R.string.acb_string_library_widget_xwebview_ssl_warning)
                    setPositiveButton(R.string.acb_string_library_widget_xwebview_ssl_continue) { _, _ -> handler?.proceed() }
                    setNegativeButton(R.string.acb_string_library_widget_xwebview_ssl_stop) { _, _ -> handler?.cancel() }
                }.create().apply {
                    show()
                    try {
                        // Widens the dialog to 90 percent of the screen width, so 1080 px gives
                        // 972; if the window is null, the cast throws and is logged at info level.
                        val attributes = window?.attributes
                        attributes?.width = (context.resources.displayMetrics.widthPixels * 0.90).toInt()
                        window?.attributes = attributes as WindowManager.LayoutParams
                    } catch (ex: Throwable) {
                        Settings.pixel.info(null, sourceName, SslErrorMessage)
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val requestUrl: String = url ?: ""
                val handleIt = this.requestUrlLanding(requestUrl) ?: false
                if (!handleIt) {
                    view?.loadUrl(requestUrl)
                }
                // Always true, so the WebView never loads the URL on its own; unhandled URLs,
                // including the empty string that a null url becomes, go through loadUrl.
                return true
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val requestUrl: String = request?.url?.toString() ?: ""
                val handleIt = this.requestUrlLanding(requestUrl) ?: false
                if (!handleIt) {
                    view?.loadUrl(requestUrl)
                }
                return true
            }
        }
    }

    // region :: pixel
    private val sourceName = "XWebView"
    // endregion
}
