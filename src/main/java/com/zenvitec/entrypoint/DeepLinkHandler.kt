package com.zenvitec.entrypoint

/** The app's own handling of an entry point's deep link (set with BuzzEntryPoint.setDeepLinkHandler). */
fun interface DeepLinkHandler {
    fun handleDeepLink(url: String)
}
