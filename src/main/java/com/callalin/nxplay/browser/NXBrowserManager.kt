/*
 * Routes links from the app's screens to the in-app browser activity, a Custom Tab, another app or
 * a dedicated activity. Most links pass through goURL, which checks the system WebView and trims
 * the URL, then lets openUrl pick a branch by scheme, prefix or host. Plain web pages go through
 * openWebAuth, which requests a web auth token and lets InsignTokenListener build the final URL.
 * The companion helpers are static and shared with the listeners, and each token request shows a
 * loading dialog from its own NXDialogManager. The class keeps no state of its own.
 */
package com.callalin.nxplay.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.webkit.WebViewCompat
import com.callalin.nxplay.DialogButtonListener
import com.callalin.nxplay.NXPInAppBrowserActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.entity.NXInsignTokenResult
import com.callalin.nxplay.entity.NXPNXAccountEntity
import com.callalin.nxplay.network.NXPAPIDuplicate
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity
import com.callalin.nxplay.officialfriend.NXPOfficialResearchActivity
import com.callalin.nxplay.prime.NXPTENCouponBrowserActivity
import com.callalin.nxplay.util.DialogDismissListener
import com.callalin.nxplay.util.NXDialogManager
import com.callalin.nxplay.util.NXPPrefCtl
import java.net.URLEncoder
import java.util.Locale

class NXBrowserManager {
    companion object {
        /**
         * This is compared only with the leading number of versionName, and only for the
         * com.google.android.webview package; other WebView providers skip the version test.
         */
        private const val WEBVIEW_MIN_VERSION = 66

        /**
         * Read by InsignTokenListener.isShortUrl, which lowercases the host and matches an entry
         * exactly or as a parent domain, so entries must stay lowercase.
         */
        @JvmField
        val SHORT_URL_HOSTS = arrayOf(
            "vendor-link.example",
            "game-link.example",
            "chain-link.example",
            "app.adjust.com",
            "adj.st",
            "go.link",
            "abr.ge",
            "onelink.me",
        )

        @JvmStatic
        fun getNestUrl(encode_another_tokn: String?, gid: String?, redirectURL: String?): String {
            val sb = StringBuilder()
            try {
                val enc_redirectUrl = URLEncoder.encode(redirectURL, "UTF-8")
                sb.append("https://session.vendor.example/nk/page/v2/sso?authTokenProvider=ias&toyServiceId=YOUR_SERVICE_ID")
                sb.append("&authToken=")
                sb.append(encode_another_tokn)
                sb.append("&redirectUrl=")
                sb.append(enc_redirectUrl)
                sb.append("&userId=")
                sb.append(gid)
            } catch (e: Exception) {
                sb.append(redirectURL)
            }
            return sb.toString()
        }

        /**
         * True for vendor.example itself or any subdomain, compared without regard to case. A URL
         * with no host, or one that fails to parse, gives false. For example, m.vendor.example and
         * VENDOR.example match, but myvendor.example does not.
         */
        @JvmStatic
        fun isNexonComHost(strUrl: String): Boolean {
            return try {
                val host = Uri.parse(strUrl).host ?: return false
                host.equals("vendor.example", ignoreCase = true) ||
                    host.lowercase(Locale.US).endsWith(".vendor.example")
            } catch (_: Exception) {
                false
            }
        }

        /**
         * Returns true when the system WebView is usable. Otherwise it shows a dialog and returns
         * false. dialogType 0 means usable; -1 means missing, blank or disabled, and gets the
         * settings dialog; -2 means no version or too old a version, and gets the update dialog.
         */
        @JvmStatic
        fun checkAvailableWebView(context: Context): Boolean {
            var dialogType = 0
            // an unparsable version string is reported as an unsupported version
            var errorType = -1
            try {
                val webview_info = WebViewCompat.getCurrentWebViewPackage(context)
                // Enabled settings 0 (default) and 1 (enabled) count as on. Any other value, such
                // as a disabled state, or a missing or blank package name, marks the WebView
                // unusable.
                if (webview_info == null || webview_info.packageName.all { Character.isWhitespace(it) } ||
                    context.packageManager.getApplicationEnabledSetting(webview_info.packageName)
                        .let { it != 0 && 1 != it }
                ) {
                    dialogType = -1
                } else {
                    val version = webview_info.versionName
                    if (version == null || version.all { Character.isWhitespace(it) }) {
                        dialogType = -2
                    } else {
                        // errorType is -2 only around the split and toInt and goes back to -1
                        // afterwards, so any exception outside that window is reported as an
                        // unusable WebView.
                        errorType = -2
                        // For example, versionName 65.0.3325.109 gives 65, which is below 66, so
                        // the system WebView package gets dialog -2; a versionName like beta.1
                        // throws in toInt.
                        val arrStr = version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val strMainVersion = arrStr[0]
                        val mainVersion = strMainVersion.toInt()
                        errorType = -1
                        if ("com.google.android.webview".equals(
                                webview_info.packageName,
                                ignoreCase = true
                            ) && WEBVIEW_MIN_VERSION > mainVersion
                        ) {
                            dialogType = -2
                            WEBVIEW_MIN_VERSION.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                dialogType = errorType
            }
            if (0 != dialogType) {
                val dialog = NXPAlertDialog(context)
                dialog.setNegativeButton(
                    context.getString(R.string.later_btn),
                    DialogDismissListener(1)
                )
                if (-1 == dialogType) {
                    dialog.setMessage(R.string.inapp_error_system_webview_unused_message)
                    dialog.setPositiveButton(
                        context.getString(R.string.menu_setting),
                        WebViewSettingsListener(context, 0)
                    )
                } else {
                    dialog.setMessage(R.string.inapp_error_system_webview_not_support_version)
                    dialog.setPositiveButton(
                        context.getString(R.string.config_version_state_update),
                        WebViewSettingsListener(context, 1)
                    )
                }
                dialog.show()
                // The callers here return on false without opening anything.
                return false
            }
            return true
        }

        /**
         * Opens a market.vendor.example URL after a web auth token request, with
         * MarketBrowserListener holding the URL and receiving the result. It does nothing when the
         * WebView check fails.
         */
        @JvmStatic
        fun goMarketBrowser(activity: Activity, url: String?) {
            if (!checkAvailableWebView(activity)) {
                return
            }
            val prefCtl = NXPPrefCtl.getInstance(activity)
            requestWebAuthToken(activity, prefCtl.guid, prefCtl.npToken, MarketBrowserListener(activity, url))
        }

        /**
         * Opens url in NXPInAppBrowserActivity, passed in the linkurl extra, or in a Custom Tab
         * when mustInApp is false. requestCode -1 starts the in-app browser as a plain launch with
         * NEW_TASK added; any other value uses startActivityForResult, so the caller hears when it
         * closes.
         */
        @JvmStatic
        fun moveToBrowser(activity: Activity, requestCode: Int, mustInApp: Boolean, url: String?) {
            if (mustInApp) {
                val i = Intent()
                i.setClass(activity, NXPInAppBrowserActivity::class.java)
                i.putExtra("linkurl", url)
                if (-1 == requestCode || activity == null) {
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(i)
                } else {
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivityForResult(i, requestCode)
                }
            } else {
                moveToChromeCustomTab(activity, url)
            }
        }

        /**
         * Opens url in a Custom Tab that follows the system light or dark scheme, with toolbar
         * colors from ffffff and colorPrimaryDark. A non-Activity context needs NEW_TASK to start
         * an activity. Any failure, including no app able to show the tab, is swallowed, so
         * nothing opens and the caller is not told.
         */
        @JvmStatic
        fun moveToChromeCustomTab(context: Context, url: String?) {
            try {
                val uriUrl = Uri.parse(url)
                val builder = CustomTabsIntent.Builder()
                val params = CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, R.color.ffffff))
                    .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                    .build()
                builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM).setDefaultColorSchemeParams(params).build()
                val customTabsIntent = builder.build()
                if (context is Activity) {
                    customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                } else {
                    customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                customTabsIntent.launchUrl(context, uriUrl)
            } catch (e: Exception) {
            }
        }

        /**
         * Uses the same tab setup as moveToChromeCustomTab, but sets the URL as the intent's data
         * and sends the intent through launcher instead of launchUrl, so the tab's closing reaches
         * the launcher's callback. Failures are printed and nothing opens.
         */
        @JvmStatic
        fun moveToResultChromeCustomTab(context: Context, url: String?, launcher: ActivityResultLauncher<Intent?>) {
            try {
                val uriUrl = Uri.parse(url)
                val builder = CustomTabsIntent.Builder()
                val params = CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, R.color.ffffff))
                    .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                    .build()
                builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM).setDefaultColorSchemeParams(params).build()
                val customTabsIntent = builder.build()
                if (context is Activity) {
                    customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                } else {
                    customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                customTabsIntent.intent.data = uriUrl
                launcher.launch(customTabsIntent.intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shows loading dialog type 1, then asks for a web auth token with the given guid and
         * npToken. The same NXDialogManager goes to TokenRequestListener along with
         * targetListener, which gets the outcome; creating a new manager per call keeps each
         * request's dialog separate.
         */
        @JvmStatic
        fun requestWebAuthToken(activity: Activity, guid: String?, npToken: String?, targetListener: NXRetrofitAPI.NXAPIListener<NXPAPIResult>) {
            val dialogManager = NXDialogManager()
            dialogManager.showLoadingDialog(activity, 1)
            NXPAPIDuplicate.getWebAuthToken(activity, guid, npToken, TokenRequestListener(dialogManager, activity, targetListener))
        }
    }

    /**
     * Opens a vendor page of the menu in the in-app browser, through the web auth token flow.
     */
    fun openURL(activity: Activity, strUrl: String?) {
        // requestCode -1 and mustInApp true: the page lands in NXPInAppBrowserActivity unless
        // openUrl takes another branch first.
        goURL(activity, strUrl, -1, true, false, false)
    }

    /**
     * Opens a coupon's launch URI: an app link goes to its app, a web URL through the web auth
     * token flow.
     */
    fun goLaunchURL(activity: Activity, strUrl: String?) {
        goURL(activity, strUrl, -1, false, false, false)
    }

    /**
     * Opens a TEN coupon's page in NXPTENCouponBrowserActivity for requestCode once the web auth
     * token is in (a vendor URL through the single sign-on page). Without a usable WebView or
     * without a token nothing opens.
     */
    fun goTenCouponBrowser(activity: Activity, requestCode: Int, strUrl: String?) {
        if (TextUtils.isEmpty(strUrl)) return
        if (!checkAvailableWebView(activity)) {
            return
        }
        val prefCtl = NXPPrefCtl.getInstance(activity)
        // Trimming with it <= ' ' drops spaces and control characters at both ends, so a URL with
        // a trailing newline still passes the host checks.
        val trimStrUrl = strUrl!!.trim { it <= ' ' }
        requestWebAuthToken(activity, prefCtl.guid, prefCtl.npToken, object : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
            override fun onComplete(result: NXPAPIResult) {
                // A result that is not an NXInsignTokenResult leaves token null, which getNestUrl
                // still appends; non-vendor URLs ignore the token.
                val token = (result as? NXInsignTokenResult)?.token
                val linkUrl = if (isNexonComHost(trimStrUrl)) getNestUrl(token, prefCtl.nexonSN, trimStrUrl) else trimStrUrl
                val intent = Intent(activity, NXPTENCouponBrowserActivity::class.java)
                intent.putExtra("linkurl", linkUrl)
                activity.startActivityForResult(intent, requestCode)
            }

            // A failed token request opens no page here, whereas openWebAuth's path falls back to
            // the bare URL.
            override fun onError(errorCode: Int, errorText: String, resultInstance: NXPAPIResult?, exception: Exception) {
                NXDialogManager().showErrorAlertMessage(activity, errorCode, errorText, null, false, null)
            }
        })
    }

    /**
     * Opens the puzzle page in a custom tab whose closing comes back through launcher.
     */
    fun openMaplePuzzle(activity: Activity, strUrl: String?, launcher: ActivityResultLauncher<Intent?>) {
        if (TextUtils.isEmpty(strUrl)) return
        moveToResultChromeCustomTab(activity, strUrl!!.trim { it <= ' ' }, launcher)
    }

    /**
     * Opens a favourite game: its web URL in a custom tab whose closing comes back through
     * launcher, or, for a game without one, the game's official friend home. logName is the
     * screen's click log name.
     */
    fun goGame(activity: Activity, playID: String?, openWebURL: String?, logName: String?, launcher: ActivityResultLauncher<Intent?>) {
        // A web URL wins when both are given; with neither, nothing happens.
        if (!TextUtils.isEmpty(openWebURL)) {
            moveToResultChromeCustomTab(activity, openWebURL!!.trim { it <= ' ' }, launcher)
        } else if (!TextUtils.isEmpty(playID)) {
            val intent = Intent(activity, NXPOfficialFriendHomeActivity::class.java)
            intent.putExtra("playID", playID)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
    }

    /**
     * Default entry: no result wanted (-1), a Custom Tab unless openWebAuth forces in-app, and the
     * token flow without sign-in-by-ticket.
     */
    fun goURL(activity: Activity, strUrl: String?) {
        goURL(activity, strUrl, -1, false, false, false)
    }

    /**
     * Opens the URL outside the app, in whatever the system picks for it; a URL nothing opens gets
     * the invalid-URL toast.
     */
    fun goExternalURL(activity: Activity, strUrl: String?) {
        if (TextUtils.isEmpty(strUrl)) return
        try {
            // There is no WebView check and no token flow here; an exception, such as no app for
            // the URI, shows the invalid URL toast.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(strUrl!!.trim { it <= ' ' })))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "잘못된 URL입니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With isInsign true, the token is used for the sign-in-by-ticket page, which then redirects
     * to strUrl.
     */
    fun goURLAlt(activity: Activity, strUrl: String?) {
        goURL(activity, strUrl, -1, false, true, false)
    }

    /**
     * Main entry. Empty input and a failed WebView check return silently, and the check runs even
     * for app links like tel: or market:. Exceptions from openUrl, including one rethrown from its
     * intent: fallback, end in the invalid URL toast.
     */
    fun goURL(activity: Activity, strUrl: String?, requestCode: Int, mustInApp: Boolean, isInsign: Boolean, alternativeChrome: Boolean) {
        if (TextUtils.isEmpty(strUrl)) return
        if (!checkAvailableWebView(activity)) {
            return
        }
        val trimStrUrl = strUrl!!.trim { it <= ' ' }
        try {
            openUrl(activity, trimStrUrl, requestCode, mustInApp, isInsign, alternativeChrome)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "잘못된 URL입니다.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openUrl(
        activity: Activity,
        trimStrUrl: String,
        requestCode: Int,
        mustInApp: Boolean,
        isInsign: Boolean,
        alternativeChrome: Boolean
    ) {
        val uriUrl = Uri.parse(trimStrUrl)
        if (uriUrl.scheme == null) {
            Toast.makeText(activity, "잘못된 URL입니다.", Toast.LENGTH_SHORT).show()
            return
        }
        val isOtherApp = (trimStrUrl.lowercase(Locale.getDefault()).startsWith("nexonplay://")) ||
            (trimStrUrl.lowercase(Locale.getDefault()).startsWith("market://")) ||
            (trimStrUrl.lowercase(Locale.getDefault()).startsWith("intent:")) ||
            (trimStrUrl.lowercase(Locale.getDefault()).startsWith("mailto:")) ||
            (trimStrUrl.lowercase(Locale.getDefault()).startsWith("tel:"))
        if (isOtherApp) {
            if ((trimStrUrl.lowercase(Locale.getDefault()).startsWith("intent:"))) {
                var intent: Intent? = null
                try {
                    // URI_INTENT_SCHEME reads the extras and package encoded in the intent: URI.
                    // Adding CATEGORY_BROWSABLE and clearing the component and selector means the
                    // link can reach only activities that accept browsable intents, never a named
                    // class.
                    val parsedIntent = Intent.parseUri(trimStrUrl, Intent.URI_INTENT_SCHEME)
                    parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    parsedIntent.component = null
                    parsedIntent.selector = null
                    intent = parsedIntent
                    if (-1 == requestCode || activity == null) {
                        activity.startActivity(intent)
                    } else {
                        activity.startActivityForResult(intent, requestCode)
                    }
                } catch (e: ActivityNotFoundException) {
                    val departIntent = Intent(Intent.ACTION_VIEW)
                    val targetPackage = intent!!.getPackage() ?: throw e
                    departIntent.data = Uri.parse("market://details?id=" + targetPackage)
                    if (-1 == requestCode || activity == null) {
                        activity.startActivity(departIntent)
                    } else {
                        activity.startActivityForResult(departIntent, requestCode)
                    }
                } catch (e: Exception) {
                    // A malformed intent: URI thrown by parseUri lands here, as does any other
                    // launch failure.
                    e.printStackTrace()
                    Toast.makeText(activity, "잘못된 URL입니다.", Toast.LENGTH_SHORT).show()
                }
            } else if ((trimStrUrl.lowercase(Locale.getDefault()).startsWith("mailto:"))) {
                // ACTION_SENDTO with the mailto: URI opens a mail composer addressed from that
                // URI.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(trimStrUrl))
                if (-1 == requestCode || activity == null) {
                    activity.startActivity(intent)
                } else {
                    activity.startActivityForResult(intent, requestCode)
                }
            } else if ((trimStrUrl.lowercase(Locale.getDefault()).startsWith("tel:"))) {
                // tel: links never dial; the user only sees a notice.
                showNoServiceTellink(activity)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uriUrl
                if (-1 == requestCode || activity == null) {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivityForResult(intent, requestCode)
                }
            }
        } else {
            if ((trimStrUrl.lowercase(Locale.getDefault()).startsWith("http://app-research"))) {
                val intent = Intent()
                intent.setClass(activity, NXPOfficialResearchActivity::class.java)
                intent.putExtra("linkurl", trimStrUrl)
                if (-1 == requestCode || activity == null) {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivityForResult(intent, requestCode)
                }
            } else if (trimStrUrl.lowercase(Locale.getDefault()).startsWith("https://starshop")) {
                // starshop pages are blocked with a notice, and nothing opens.
                showNexonStarUnusable(activity)
            } else if (trimStrUrl.lowercase(Locale.getDefault()).contains("market.vendor.example") || trimStrUrl.lowercase(Locale.getDefault()).contains("test-market.vendor.example")) {
                if (NXPPrefCtl.getInstance(activity).memberATLVersion == 1) {
                    val dialogManager = NXDialogManager()
                    dialogManager.showLoadingDialog(activity, 1)
                    NXRetrofitAPI(activity, NXPNXAccountEntity::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/checkNexonComAccount.nx", null, AccountAtlListener(this@NXBrowserManager, dialogManager, activity, trimStrUrl))
                } else {
                    goMarketBrowser(activity, trimStrUrl)
                }
            } else {
                // Every other web URL goes through the token flow.
                openWebAuth(activity, uriUrl, requestCode, mustInApp, isInsign, alternativeChrome, trimStrUrl)
            }
        }
    }

    /**
     * Chooses in-app or Custom Tab, then either opens directly when alternativeChrome is set or
     * requests a token and leaves the rest to InsignTokenListener. The survey.vendor.example host
     * and the two exact MyBlock URLs, over http or https, are forced in-app even when mustInApp is
     * false. A MyBlock URL with a query or a trailing slash does not match.
     */
    private fun openWebAuth(
        activity: Activity,
        uriUrl: Uri,
        requestCode: Int,
        mustInApp: Boolean,
        isInsign: Boolean,
        alternativeChrome: Boolean,
        trimStrUrl: String,
    ) {
        val prefCtl = NXPPrefCtl.getInstance(activity)
        val encodeUrl = URLEncoder.encode(trimStrUrl, "UTF-8")
        var inInapp = mustInApp
        if (!inInapp) {
            inInapp = uriUrl.host!! == "survey.vendor.example"
        }
        if (!inInapp) {
            inInapp = trimStrUrl == "https://m.ca.vendor.example/App/MyBlock" ||
                trimStrUrl == "http://m.ca.vendor.example/App/MyBlock"
        }
        // alternativeChrome skips the token, so the page opens without single sign-on.
        if (alternativeChrome) {
            moveToBrowser(activity, requestCode, inInapp, trimStrUrl)
        } else {
            requestWebAuthToken(activity, prefCtl.guid, prefCtl.npToken,
                InsignTokenListener(this@NXBrowserManager, activity, requestCode, inInapp, trimStrUrl, isInsign, encodeUrl, prefCtl)
            )
        }
    }

    /**
     * The confirm button uses DialogButtonListener with code 5; errors while building or showing
     * the dialog are printed and ignored.
     */
    private fun showNexonStarUnusable(activity: Activity) {
        try {
            val dialog = NXPAlertDialog(activity)
            dialog.setMessage(activity.resources.getString(R.string.nexonstar_unusable_msg))
            dialog.setConfirmButton(
                activity.resources.getString(R.string.confirm_btn),
                DialogButtonListener(dialog, 5)
            )
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showNoServiceTellink(activity: Activity) {
        try {
            val dialog = NXPAlertDialog(activity)
            dialog.setMessage(activity.resources.getString(R.string.alert_no_service_tellink))
            // Back or an outside tap does not dismiss this dialog; it waits for the confirm
            // button, which uses DialogButtonListener with code 4.
            dialog.setCancelable(false)
            dialog.setConfirmButton(
                activity.resources.getString(R.string.confirm_btn),
                DialogButtonListener(dialog, 4)
            )
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
