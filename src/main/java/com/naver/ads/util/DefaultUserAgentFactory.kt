package com.naver.ads.util

import android.content.Context
import android.webkit.WebSettings
import com.naver.ads.NasLogger
import java.text.Normalizer

class DefaultUserAgentFactory : UserAgentFactory {
    /**
     * If the WebView user agent can't be read, the http.agent property is used, or an empty
     * string.
     */
    override fun create(context: Context) = runCatching {
            WebSettings.getDefaultUserAgent(context)
        }.getOrElse {
            NasLogger.w(LOG_TAG, "Failed to load user agent.")
            DEFAULT_USER_AGENT
        }
        .stripNonAscii()

    /**
     * Remove non-ascii characters from a string.
     * The method is called when user agent is created so that only valid ascii characters
     * remain in the user agent. If normalization fails, the original string is returned.
     */
    private fun String.stripNonAscii() = runCatching {
        // NFD splits accented letters into a base letter plus a combining mark, so é keeps its e
        // after the non-ASCII strip instead of vanishing.
        Normalizer.normalize(this, Normalizer.Form.NFD)
            .replace(Regex("[^\\x00-\\x7F]"), "")
    }.getOrDefault(this)

    companion object {
        private val LOG_TAG = DefaultUserAgentFactory::class.java.simpleName
        private val DEFAULT_USER_AGENT: String = runCatching {
            System.getProperty("http.agent", "")
        }.getOrDefault("")
    }
}
