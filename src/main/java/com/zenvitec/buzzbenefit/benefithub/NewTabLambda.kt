package com.zenvitec.buzzbenefit.benefithub

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.zenvitec.buzzad.benefit.feed.web.BuzzBenefitHubWebChromeClient
import com.zenvitec.buzzad.benefit.feed.web.BuzzBenefitHubWebViewClient
import com.zenvitec.buzzlib.logger.BuzzLog

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
internal class NewTabLambda(
    private val fragment: BuzzBenefitHubFragment,
    private val url: String
) {
    fun open() {
        // The current top tab is paused, not removed; it stays in tabStack and in the container
        // under the new one.
        val previousWebView = fragment.tabStack.lastOrNull()
        previousWebView?.onPause()

        val newWebView = WebView(fragment.requireContext())
        newWebView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        newWebView.overScrollMode = View.OVER_SCROLL_NEVER
        newWebView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Fixed at 100 so the system font scale does not resize page text.
            textZoom = 100
            // Appends requestCode and appId to the default user agent so the page can read them.
            userAgentString = "$userAgentString ZenvitecSdk/${fragment.requestCode}/${fragment.appId}"
        }

        newWebView.webViewClient = BuzzBenefitHubWebViewClient(WebErrorHandler(fragment))
        newWebView.webChromeClient = BuzzBenefitHubWebChromeClient()
        // Exposes the fragment to page JavaScript under the name zenvitecSdk.
        newWebView.addJavascriptInterface(
            fragment,
            "zenvitecSdk"
        )

        // isFirstPage=true is appended to every URL opened here, even if the URL already has that
        // parameter.
        val updatedUrl =
            Uri.parse(url).buildUpon()
                .appendQueryParameter("isFirstPage", "true")
                .build()
                .toString()
        BuzzLog.d("BuzzBenefitHubFragment", "openNewTab updatedUrl: $updatedUrl")

        // Pushed before loading so that tabStack.lastOrNull() already returns this view.
        fragment.tabStack.add(newWebView)

        fragment.binding.webViewContainer.addView(newWebView)
        newWebView.loadUrl(updatedUrl)
    }
}
