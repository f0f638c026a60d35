/*
 * Routes each WebView navigation either to an in-app handler, an external app or browser, or lets
 * the WebView load it, and reports page lifecycle and load errors. Both shouldOverrideUrlLoading
 * overloads feed shouldOverrideUrlLoadingImpl, which runs handleUrl with a BrowserAction that
 * builds the outgoing intents. handleUrl reads urlRequest and schemeActions on every call, so
 * changes to them affect the next navigation. Load errors are mapped to NXToyErrorCode values and
 * sent to webViewListener; network failures show a toast, and other failures show a dialog that is
 * tracked in alertDialogList until closeAllAlertDialogs or a dismiss removes it.
 */
package com.callalin.platform.ui.web

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.util.NXToastUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Web
import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.interfaces.NUIWebViewListener
import java.net.URISyntaxException
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

internal open class NUIWebViewClient(
    internal val context: Context
) : WebViewClient() {

    /**
     * Callback that handleUrl invokes when a URL should leave the WebView; the only implementation
     * here is the anonymous one in shouldOverrideUrlLoadingImpl.
     */
    interface BrowserAction {
        fun openBrowser()
    }

    /**
     * Supplies inAppWebLinkURLs, webLinkURLs and extra scheme actions; while null, those checks
     * are skipped.
     */
    open var urlRequest: NUIWebURLRequest? = null
    open var webViewListener: NUIWebViewListener? = null
    /**
     * Copy-on-write, so closeAllAlertDialogs iterates a snapshot and removals made by dismiss
     * listeners cannot disturb the loop.
     */
    val alertDialogList = CopyOnWriteArrayList<NUIAlertDialog>()
    /**
     * Keys are URL prefixes compared case-insensitively; the first matching key in iteration order
     * wins.
     */
    open var schemeActions = mutableMapOf<String, NUISchemeAction>()

    /**
     * Gives the localized check-network text for host lookup, connect and unknown errors, and an
     * empty string for any other code.
     */
    private fun getWebViewClientErrorText(context: Context, errorCode: Int): String {
        val errorText: String = when (errorCode) {
            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_UNKNOWN ->
                NUILocaleManager.localizedContext(context).getString(R.string.npres_check_network)

            else -> ""
        }
        return errorText
    }

    /**
     * Returns true when the URL was handled here and the WebView must not load it, and false to
     * let the WebView load it. Scheme actions run first, so a registered prefix wins even over
     * http URLs. When inAppWebLinkURLs is non-empty it alone decides the outcome, and webLinkURLs
     * is never consulted.
     */
    open fun handleUrl(
        url: String,
        action: BrowserAction
    ): Boolean {

        // The prefix test is case-sensitive, so "ABOUT:BLANK" falls through to the later checks.
        if (url.isBlank() || url.startsWith("about:blank", false)) {
            return false
        }
        if (handleURLScheme(url)) {
            return true
        }
        if (handleToyScheme(url)) {
            return true
        }

        val cUrls = urlRequest?.inAppWebLinkURLs
        if (!cUrls.isNullOrEmpty()) {
            return handleInAppWebLink(url, action)
        }

        if (handleWebLink(url)) {
            return true
        }

        if (url.startsWith("http", false)) {
            return false
        } else {
            action.openBrowser()
            return true
        }
    }

    private fun handleURLScheme(url: String): Boolean {
        // The request's scheme actions are merged into this client's own map
        val actions = schemeActions
        // Because actions is the same map object, request entries stay in schemeActions after this
        // call and replace any entry with the same key.
        urlRequest?.schemeActions?.let {
            actions.putAll(it)
        }

        if (!actions.isNullOrEmpty()) {
            val isUrlLowercase = url.lowercase(Locale.getDefault())

            for (key in actions.keys) {
                if (isUrlLowercase.startsWith(key.lowercase(Locale.getDefault()), false)) {
                    // A matching key without a listener does not end the search; later keys can
                    // still match.
                    val action = actions[key]?.schemeActionListener ?: continue

                    val splitStr = url.split("?")
                    val params = if (splitStr.size >= 2) splitStr[1] else ""
                    ToyLog.d(Web.WEB_VIEW, "Call scheme : $key / data : $params / action : $action")
                    action.actionPerformed(key, params)
                    return true
                }
            }
        }

        return false

    }

    /**
     * A URL matching any allowed prefix returns false and loads in place; any other URL, including
     * when the list is empty, is passed to openBrowser and returns true.
     */
    private fun handleInAppWebLink(url: String, action: BrowserAction): Boolean {
        val cUrls = urlRequest?.inAppWebLinkURLs
        val isUrlLowercase = url.lowercase(Locale.getDefault())
        if (!cUrls.isNullOrEmpty()) {
            for (cUrl in cUrls) {
                if (isUrlLowercase.startsWith(cUrl.lowercase(Locale.getDefault()), false)) {
                    return false
                }
            }
        }
        action.openBrowser()
        return true
    }

    /**
     * On a prefix match the URL is opened externally, and true is returned even if startActivity
     * throws, so the WebView never loads it.
     */
    private fun handleWebLink(url: String): Boolean {
        val cUrls = urlRequest?.webLinkURLs
        val isUrlLowercase = url.lowercase(Locale.getDefault())
        if (!cUrls.isNullOrEmpty()) {
            for (cUrl in cUrls) {
                if (isUrlLowercase.startsWith(cUrl.lowercase(Locale.getDefault()), false)) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        ToyLog.d(Web.WEB_VIEW, "Exception occurred while startActivity :$e")
                        e.printStackTrace()
                    }
                    return true
                }
            }
        }
        return false
    }

    private fun handleToyScheme(url: String): Boolean {
        // Locale.ROOT keeps lowercasing independent of the device language; the whole prefix,
        // including "?", must match.
        val isUrlLowercase = url.lowercase(Locale.ROOT)
        if (isUrlLowercase.startsWith("toy://webview/openurl?", false)) {
            // The URL counts as handled even when no target is extracted, so a malformed openurl
            // link opens nothing.
            handleToyOpenUrlScheme(url)
            return true
        }
        return false
    }

    private fun handleToyOpenUrlScheme(currentUrl: String) {
        try {
            // getQueryParameter returns the decoded "url" value; an absent or blank value returns
            // quietly without starting anything.
            val encodedUrl = Uri.parse(currentUrl)
                .getQueryParameter("url")
                ?.takeIf { it.isNotBlank() }
                ?: return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl))

            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener is called after the superclass callback, with the possibly null URL passed
     * through unchanged.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        ToyLog.dd("onPageFinished(). url : $url\ntitle:${view.title}\nprogress: ${view.progress}")
        webViewListener?.onFinishedLoading(url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        ToyLog.dd("onPageStarted: $url\ntitle:${view.title}")

        webViewListener?.onStartedLoading(url)
    }

    /**
     * Only this deprecated overload is overridden; it delegates to the private onReceivedError for
     * mapping and UI.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        onReceivedError(errorCode, description, failingUrl)
    }

    /**
     * HTTP status errors are only logged; they reach neither webViewListener nor the user.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)

        ToyLog.d(Web.WEB_VIEW, "onReceivedHttpError(${view?.url} , ${errorResponse?.statusCode})")
    }

    /**
     * Both overloads share shouldOverrideUrlLoadingImpl, so the routing rules are the same on
     * every API level.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return shouldOverrideUrlLoadingImpl(view, url)
    }

    @Suppress("DEPRECATION")
    open fun shouldOverrideUrlLoadingImpl(view: WebView?, requestUrl: String?): Boolean {
        // Null or empty URLs are left to the WebView.
        if (requestUrl.isNullOrEmpty()) return false

        return handleUrl(
            requestUrl,
            object : BrowserAction {
                override fun openBrowser() {
                    // intent:// links open the target app, else the fallback URL, else the store page
                    if (requestUrl.startsWith("intent://", ignoreCase = false)) {
                        try {
                            val intent = Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME)
                            intent?.let {
                                it.addCategory(Intent.CATEGORY_BROWSABLE)
                                // Clearing component and selector leaves only the action, data and
                                // categories of the parsed URI to pick the receiving activity.
                                it.component = null
                                it.selector = null
                                if (context.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(it)
                                } else {
                                    // This reads the browser_fallback_url string extra that the
                                    // intent URI may carry.
                                    val appendUrl = it.getStringExtra("browser_fallback_url")
                                    if (!appendUrl.isNullOrEmpty()) {
                                        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appendUrl))
                                        context.startActivity(webIntent)
                                        return
                                    } else {
                                        // If there is no fallback and no package, nothing is
                                        // launched, yet handleUrl still reports the URL as
                                        // handled.
                                        val packageName = it.`package`
                                        if (packageName != null) {
                                            val marketIntent = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=$packageName")
                                            ).apply {
                                                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            }
                                            context.startActivity(marketIntent)
                                            return
                                        }
                                    }
                                }
                            }
                        } catch (e: URISyntaxException) {
                            ToyLog.e(Web.WEB_VIEW, "parseUri exception:${e.message}")
                        } catch (e: Exception) {
                            ToyLog.e(Web.WEB_VIEW, "startActivity exception:${e.message}")
                        }
                    } else {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)).apply {
                                // NEW_TASK lets startActivity work when context is not an
                                // Activity.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            }
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            ToyLog.e(Web.WEB_VIEW, "Exception occurred while openBrowser :$e")
                        }
                    }
                }
            }
        )
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request == null) return false
        // A null request is left to the WebView.
        return shouldOverrideUrlLoadingImpl(view, request.url.toString())
    }

    /**
     * Maps a WebView error code to a result code and a user message, shows UI, then notifies the
     * listener. For example, ERROR_HOST_LOOKUP whose description contains
     * "ERR_INTERNET_DISCONNECTED" maps to NETWORK_UNAVAILABLE, while any other host lookup failure
     * maps to INVALID_NETWORK; both use the localized check-network text.
     */
    private fun onReceivedError(
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        ToyLog.d(Web.WEB_VIEW, "onReceivedError. errorCode $errorCode description $description url $failingUrl")

        // The application context is used for toasts and localized strings, while the dialog below
        // uses the original context.
        val appContext = context.applicationContext
        val errStr = "Error Code : $errorCode, $description"

        val (code, msg) = when (errorCode) {
            WebViewClient.ERROR_AUTHENTICATION -> NXToyErrorCode.WEBVIEW_FAILED_AUTHENTICATION.code to "User authentication failed on server"
            WebViewClient.ERROR_BAD_URL -> NXToyErrorCode.WEBVIEW_BAD_URL.code to "Malformed URL"
            WebViewClient.ERROR_TOO_MANY_REQUESTS -> NXToyErrorCode.WEBVIEW_TOO_MANY_REQUESTS.code to "Too many requests during this load"
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_UNKNOWN -> NXToyErrorCode.INVALID_NETWORK.code to getWebViewClientErrorText(appContext, errorCode)
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> NXToyErrorCode.WEBVIEW_FAILED_SSL_HANDSHAKE.code to "Failed to perform SSL handshake"
            WebViewClient.ERROR_FILE -> NXToyErrorCode.WEBVIEW_FILE_ERROR.code to "Generic file error"
            WebViewClient.ERROR_FILE_NOT_FOUND -> NXToyErrorCode.WEBVIEW_FILE_NOT_FOUND.code to "File not found"
            WebViewClient.ERROR_HOST_LOOKUP -> {
                val networkCode = if (description?.contains("ERR_INTERNET_DISCONNECTED", ignoreCase = false) == true) {
                    NXToyErrorCode.NETWORK_UNAVAILABLE.code
                } else {
                    NXToyErrorCode.INVALID_NETWORK.code
                }
                val networkMsg = NUILocaleManager.localizedContext(appContext)
                    .getString(R.string.npres_check_network)
                networkCode to networkMsg
            }

            WebViewClient.ERROR_IO -> NXToyErrorCode.WEBVIEW_IO_ERROR.code to "Failed to read or write to the server"
            WebViewClient.ERROR_PROXY_AUTHENTICATION -> NXToyErrorCode.WEBVIEW_FAILED_PROXY_AUTHENTICATION.code to "User authentication failed on proxy"
            WebViewClient.ERROR_REDIRECT_LOOP -> NXToyErrorCode.WEBVIEW_REDIRECT_LOOP.code to "Too many redirects"
            WebViewClient.ERROR_TIMEOUT -> NXToyErrorCode.NETWORK_TIMEOUT.code to "Connection timed out"
            WebViewClient.ERROR_UNSAFE_RESOURCE -> NXToyErrorCode.WEBVIEW_UNSAFE_RESOURCE.code to "Resource load was cancelled by Safe Browsing"
            WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> NXToyErrorCode.WEBVIEW_UNSUPPORTED_AUTH_SCHEME.code to "Unsupported authentication scheme (not basic or digest)"
            WebViewClient.ERROR_UNSUPPORTED_SCHEME -> NXToyErrorCode.WEBVIEW_UNSUPPORTED_SCHEME.code to "Unsupported URI scheme"

            else -> NXToyErrorCode.WEBVIEW_UNKNOWN_ERROR.code to "Unknown Error"
        }

        // The failing URL becomes the message of the Throwable, so receivers can recover it from
        // the error's cause.
        val erObj = NUIError(code, msg, errStr, Throwable(failingUrl))

        // Network codes, including timeouts, show only a toast and never a dialog; a blank message
        // shows nothing.
        if (erObj.code == NXToyErrorCode.INVALID_NETWORK.code ||
            erObj.code == NXToyErrorCode.NETWORK_UNAVAILABLE.code ||
            erObj.code == NXToyErrorCode.NETWORK_TIMEOUT.code
        ) {
            if(msg.isNotBlank()) {
                NXToastUtil.show(appContext, msg, Toast.LENGTH_SHORT)
            }
        } else {
            // Unknown errors show the raw WebView description rather than "Unknown Error"; if that
            // description is null or blank, no dialog appears.
            val alertMsg = if (erObj.code == NXToyErrorCode.WEBVIEW_UNKNOWN_ERROR.code) description else erObj.message

            if (!alertMsg.isNullOrBlank()) {
                NUIAlertDialog(context).also { dialog ->
                    dialog.setMessage(alertMsg)
                    dialog.setPositiveButton(
                        NUILocaleManager.localizedContext(appContext).getString(R.string.confirm),
                        null
                    )
                    // The dismiss listener is attached before the dialog is tracked and shown, so
                    // every dismissal removes its own entry.
                    dialog.setOnDismissListener { alertDialogList.remove(dialog) }
                    alertDialogList.add(dialog)
                    dialog.show()
                }
            }
        }

        // The listener is notified whether or not any toast or dialog was shown.
        webViewListener?.onReceivedError(failingUrl, erObj)
    }

    /**
     * Dismisses every tracked dialog; clear() then empties the list even if a dismiss listener has
     * not yet removed its entry.
     */
    fun closeAllAlertDialogs() {
        alertDialogList.forEach { it.dismiss() }
        alertDialogList.clear()
    }
}
