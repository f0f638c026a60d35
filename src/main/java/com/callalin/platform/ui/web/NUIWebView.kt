/*
 * Wraps an Android WebView in a FrameLayout with an overlaid progress bar and sets it up for
 * JavaScript pages: settings, the NUIWebViewClient and NUIWebChromeClient, a download handler and
 * registered JavaScript interfaces. Both clients are created by property initializers before the
 * constructor body calls initWebView to attach them, and their setters attach any replacement to
 * the inner WebView. Loads go through load(NUIWebURLRequest), which hands the request to the view
 * client before loading. Going back with no history closes the window through the chrome client's
 * delegate. Detaching from the window dismisses both clients' dialogs, and pause and resume
 * forward timer control only when configuration enables it.
 */
package com.callalin.platform.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.util.NXPackageUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.web.interfaces.NUIWebViewListener
import com.callalin.platform.ui.web.jsinterface.NUIWebJavascriptInterface

internal open class NUIWebView : FrameLayout {
    /**
     * Setting it also pushes the listener into the current view client and attaches that client to
     * the inner WebView again.
     */
    var webViewListener: NUIWebViewListener? = null
        set(value) {
            field = value
            webViewClient.webViewListener = value
            webView.webViewClient = webViewClient
        }

    /**
     * Kept so initWebView registers every interface added so far on the WebView it is given; the
     * list is still empty when the constructor calls it.
     */
    private val javascriptInterfaces: MutableList<NUIWebJavascriptInterface> by lazy {
        mutableListOf()
    }

    open var webViewClient: NUIWebViewClient = NUIWebViewClient(context)
        set(value) {
            field = value
            webView.webViewClient = value
        }
    /**
     * Built during construction from getActivity(), so the view's context chain must reach an
     * Activity, or construction throws NullPointerException.
     */
    open var chromeClient: NUIWebChromeClient = NUIWebChromeClient(getActivity()!!)
        set(value) {
            field = value
            webView.webChromeClient = value
        }
    /**
     * pauseTimers and resumeTimers act on every WebView in the process, so they are skipped unless
     * configuration enables them.
     */
    private val enableWebViewTimer: Boolean by lazy { // pauseTimers, resumeTimers 호출 여부 결정
        NXPApplicationConfigManager.getInstance().webViewTimerEnabled
    }

    var webView: WebView
    val progressBar: NUIProgressBar by lazy {
        NUIProgressBar(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            this.visibility = View.GONE
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Remote content debugging is turned on only when the package check reports the controller
        // app as installed.
        if (NXPackageUtil.isToyControllerAppInstalled(context.packageManager)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        webView = WebView(context).apply {
            initWebView(this)

            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }

        addView(webView)
        addView(progressBar)

        // Added last and raised to the front so the progress bar covers the page while it is
        // visible.
        progressBar.bringToFront()
    }

    fun addJavascriptInterface(javascriptInterface: NUIWebJavascriptInterface) {
        javascriptInterfaces.add(javascriptInterface)
        webView.addJavascriptInterface(javascriptInterface, javascriptInterface.name)
    }

    fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    fun clearCache(includeDiskFiles: Boolean) {
        webView.clearCache(includeDiskFiles)
    }

    fun destroy() {
        webView.destroy()
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; e.g. a ContextThemeWrapper around
     * an Activity takes one step, while an application context ends the loop and yields null.
     */
    fun getActivity(): Activity? {
        var context: Context = context
        var isActivity = false
        while (true) {
            isActivity = context is Activity
            if (!isActivity && context is ContextWrapper) {
                context = (context as ContextWrapper).baseContext
            } else {
                break
            }
        }

        return if (isActivity) context as Activity else null
    }

    fun getUrl(): String? {
        return webView.url
    }

    fun goBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // With no history, back means leaving the page, so the delegate closes the window;
            // nothing happens without a delegate.
            chromeClient.delegate?.closeWindow()
        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    internal open fun initWebView(webView: WebView) {
        webView.settings.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Appends an SDK token to the existing user agent rather than replacing it.
            userAgentString = "$userAgentString GSSDK-Android/1.6.27"
        }

        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        webView.setDownloadListener { url, _, _, _, _ ->
            try {
                // Downloads are not saved here; the URL opens through ACTION_VIEW in a new task,
                // and failures such as no app to handle it are only logged.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                this.getActivity()?.startActivity(browserIntent)
            } catch (e: Exception) {
                ToyLog.dd("Exception occurred while in download link : $e")
                e.printStackTrace()
            }
        }

        javascriptInterfaces.forEach {
            webView.addJavascriptInterface(it, it.name)
        }
    }

    fun load(url: String) {
        // Empty URLs are ignored by both load overloads.
        if (url.isEmpty()) return
        val request = NUIWebURLRequest(url)

        load(request)
    }

    fun load(request: NUIWebURLRequest) {
        val url = request.url
        if (url.isEmpty()) return

        with(webView) {
            // The request is stored on the view client before loading so its callbacks can see it;
            // inside with(webView), the next line sets the WebView's own client property.
            this@NUIWebView.webViewClient.urlRequest = request
            webViewClient = this@NUIWebView.webViewClient

            val header = request.requestHeader

            // A null or empty header map uses the single-argument loadUrl.
            if (header.isNullOrEmpty()) {
                loadUrl(url)
            } else {
                loadUrl(url, header)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Open dialogs would outlive the detached view, so both clients close theirs here.
        webViewClient.closeAllAlertDialogs()
        chromeClient.closeAllAlertDialogs()
    }

    fun onPause() {
        if (enableWebViewTimer) {
            webView.pauseTimers()
        }
    }

    fun onResume() {
        if (enableWebViewTimer) {
            webView.resumeTimers()
        }
    }

    fun postUrl(url: String, postData: ByteArray) {
        webView.postUrl(url, postData)
    }

    /**
     * Same effect as reload.
     */
    fun refresh() {
        webView.reload()
    }

    fun reload() {
        webView.reload()
    }

    /**
     * Only the WebView registration is removed; javascriptInterfaces keeps its entry.
     */
    fun removeJavascriptInterface(interfaceName: String) {
        webView.removeJavascriptInterface(interfaceName)
    }

    /**
     * Colors both the container and the WebView so they show the same background.
     */
    fun setBackground(color: Int) {
        setBackgroundColor(color)
        webView.setBackgroundColor(color)
    }

    fun stopLoading() {
        webView.stopLoading()
    }
}
