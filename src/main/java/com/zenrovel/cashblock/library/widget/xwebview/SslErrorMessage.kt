/*
 * Supplies the message logged when resizing the SSL warning dialog fails.
 */
package com.zenrovel.cashblock.library.widget.xwebview

internal object SslErrorMessage : () -> String {
    override fun invoke(): String = "WebViewClient::onReceivedSslError -> dialog::exception"
}
