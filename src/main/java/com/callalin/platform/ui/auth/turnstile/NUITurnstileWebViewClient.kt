/*
 * A web view client that sends links to one external site to the system browser and passes every
 * other non-blank URL to the base client.
 */
package com.callalin.platform.ui.auth.turnstile

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Web
import com.callalin.platform.ui.web.NUIWebViewClient

internal class NUITurnstileWebViewClient(context: Context) : NUIWebViewClient(context) {
    /**
     * Any exception, such as no app to handle the intent, is logged and swallowed.
     * FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-Activity context.
     */
    private fun openExternalBrowser(openUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(openUrl)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ToyLog.e(Web.WEB_VIEW, "Exception while opening browser: $e")
        }
    }

    override fun handleUrl(url: String, urlAction: BrowserAction): Boolean {
        ToyLog.dd("handleUrl: $url")

        // Blank URLs return false without reaching the base client.
        if (url.isBlank()) {
            return false
        }

        // This is a case-sensitive substring match anywhere in the URL. Matching URLs open
        // externally and return true.
        return if (url.contains("https://www.cloudflare.com", false)) {
            openExternalBrowser(url)

            true
        } else {
            super.handleUrl(url, urlAction)
        }
    }
}
