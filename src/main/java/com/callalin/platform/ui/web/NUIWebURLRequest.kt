package com.callalin.platform.ui.web

/**
 * What a web view loads: the URL, its request headers, the schemes it hands to listeners, the URL
 * prefixes kept in the web view (inAppWebLinkURLs) and those opened by other apps (webLinkURLs).
 */
class NUIWebURLRequest(val url: String) {
    var requestHeader: Map<String, String>? = null
    var schemeActions: MutableMap<String, NUISchemeAction>? = null
    var inAppWebLinkURLs: List<String>? = null
    var webLinkURLs: List<String>? = null
}
