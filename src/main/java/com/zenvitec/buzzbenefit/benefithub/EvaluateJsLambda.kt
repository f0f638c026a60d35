package com.zenvitec.buzzbenefit.benefithub

import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.zenvitec.buzzlib.logger.BuzzLog

@RequiresApi(Build.VERSION_CODES.KITKAT)
internal class EvaluateJsLambda(
    private val fragment: BuzzBenefitHubFragment,
    private val script: String
) {
    fun evaluate() {
        // Scripts always run in the topmost tab only.
        val webView: WebView? = fragment.tabStack.lastOrNull()
        if (webView == null) {
            BuzzLog.e("BuzzBenefitHubFragment", "handleResponse Failed: webView is null")
            return
        }

        // The script result is only logged; nothing is returned to the caller.
        webView.evaluateJavascript(script) { result ->
            BuzzLog.d("BuzzBenefitHubFragment", "handleResponse evaluateJavascript callback result: $result")
        }
    }
}
