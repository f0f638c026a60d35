/*
 * Decides where a URL opens once the web auth token request started by openWebAuth has finished. A
 * sign-in request goes to the sign-in-by-ticket page carrying the token. A short link is first
 * resolved through UrlResolveTask on NXPUrlResolver.executor. A vendor.example URL is wrapped in
 * the single sign-on page by getNestUrl, and anything else opens unchanged. A failed token request
 * still opens the URL, just without a token.
 */
package com.callalin.nxplay.browser

import android.app.Activity
import android.net.Uri
import com.fsn.cauly.Y.m
import com.callalin.nxplay.entity.NXInsignTokenResult
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPPrefCtl
import com.callalin.nxplay.util.NXPUrlResolver
import com.callalin.nxplay.util.UrlResolveTask
import java.util.Locale

internal class InsignTokenListener(
    private val manager: NXBrowserManager,
    val activity: Activity,
    val requestCode: Int,
    val isMustInAppBrowser: Boolean,
    private val trimStrUrl: String,
    private val isInsign: Boolean,
    private val targetUrl: String,
    private val pref: NXPPrefCtl
) :
    NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    override fun onComplete(nxpAPIResult: NXPAPIResult) {
        // The cast assumes the token call yields an NXInsignTokenResult; any other result type
        // throws here.
        val result = nxpAPIResult as NXInsignTokenResult
        if (isInsign) {
            // targetUrl was already URL-encoded by openWebAuth, so it is appended as is. The
            // locale is Locale.getDefault().toString(), for example ko_KR.
            NXBrowserManager.moveToBrowser(
                activity,
                requestCode,
                isMustInAppBrowser,
                "https://signin.vendor.example/sso-by-ticket?gid=YOUR_SERVICE_ID&ticket=" + result.token + "&locale=" + Locale.getDefault() + "&redirect_uri=" + targetUrl
            )
        } else if (isShortUrl(trimStrUrl))
            NXPUrlResolver.executor.execute(
                UrlResolveTask(
                    trimStrUrl, m(this, result, 13)
                )
            )
        else NXBrowserManager.moveToBrowser(
            activity,
            requestCode,
            isMustInAppBrowser,
            if (NXBrowserManager.isNexonComHost(trimStrUrl)) NXBrowserManager.getNestUrl(
                result.token, pref.nexonSN, trimStrUrl
            ) else trimStrUrl
        )
    }

    // short links are resolved to their final destination before opening
    private fun isShortUrl(url: String): Boolean {
        try {
            // A URL without a host, such as mailto:a, is never short. For example, x.go.link
            // matches go.link by suffix, but notgo.link does not, because the suffix match needs
            // the leading dot.
            val host = Uri.parse(url).host ?: return false
            val lowerHost = host.lowercase(Locale.US)
            for (shortHost in NXBrowserManager.SHORT_URL_HOSTS) {
                if (lowerHost == shortHost || lowerHost.endsWith(".$shortHost")) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    override fun onError(
        errorCodeS: Int,
        status: String?,
        nxpAPIResult: NXPAPIResult?,
        e: Exception?
    ) {
        // Without a token, the trimmed URL opens unchanged, with the same requestCode and in-app
        // choice.
        NXBrowserManager.moveToBrowser(
            activity,
            requestCode,
            isMustInAppBrowser,
            trimStrUrl
        )
    }
}
