/*
 * Handles URL loads in the popup WebView created by ContactViewActivity.onCreateWindow. tel: links
 * open the dialer, mailto: links open a mail composer, and other URLs start a new
 * ContactViewActivity.
 */
package com.zenrovel.cashblock.product.component.support.view.contact

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.cashblock.product.component.support.SupportSettings

internal class ContactWebViewClient(private val activity: ContactViewActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = this.executeUrl(view, this.compatUrl(view, request))

    /**
     * A null request yields the string "null", which matches neither scheme.
     */
    private fun compatUrl(view: WebView?, request: WebResourceRequest?): String = request?.url.toString()

    /**
     * true.apply runs the matching branch as a side effect and always returns true, so the popup
     * itself never navigates.
     */
    private fun executeUrl(view: WebView?, url: String) = true.apply {
        when {
            url.startsWith(prefix = "tel:") -> {
                SupportSettings.pixel.info(source = activity.sourceName) { "WebChromeClient::onCreateWindow -> executeUrl { tel: $url }" }
                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                activity.startActivity(dialIntent)
            }

            url.startsWith(prefix = "mailto:") -> {
                SupportSettings.pixel.info(source = activity.sourceName) { "WebChromeClient::onCreateWindow -> executeUrl { mailto: $url }" }
                val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                activity.startActivity(mailIntent)
            }

            // The new screen gets no parcel, so it takes the "url" path without bridge or file
            // access. With a null view nothing starts, but the load is still blocked.
            view is WebView -> {
                SupportSettings.pixel.info(source = activity.sourceName) { "WebChromeClient::onCreateWindow -> executeUrl { unknown: $url }" }
                val webIntent = Intent(view.context, ContactViewActivity::class.java).apply {
                    putExtra("url", url)
                }
                activity.startActivity(webIntent)
            }
        }
    }
}
