package com.zenvitec.buzzad.benefit.feed.web

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.zenvitec.buzzlib.logger.BuzzLog

/** The hub tabs' chrome client: logs the pages' console messages. */
internal class BuzzBenefitHubWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        BuzzLog.d("BuzzBenefitHubWebChromeClient", "console: ${consoleMessage?.message()}")
        return true
    }
}
