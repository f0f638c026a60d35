package com.zenvitec.buzzad.benefit.feed.web

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenvitec.buzzlib.logger.BuzzLog

/**
 * The hub tabs' client: a render process that is gone is reported to [onError] with its
 * WebViewError code (crashed or killed by the system), and the tab's WebView is left alone.
 */
internal class BuzzBenefitHubWebViewClient(
    private val onError: (Int) -> Unit,
) : WebViewClient() {
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val error = when {
            detail == null -> WebViewError.RENDER_PROCESS_GONE
            detail.didCrash() -> WebViewError.RENDER_PROCESS_CRASH
            else -> WebViewError.RENDER_PROCESS_KILLED_BY_SYSTEM
        }
        BuzzLog.e("BuzzBenefitHubWebViewClient", "onRenderProcessGone: $error")
        onError(error.errorCode)
        return true
    }
}
