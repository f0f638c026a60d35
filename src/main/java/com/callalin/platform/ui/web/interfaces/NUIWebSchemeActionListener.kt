package com.callalin.platform.ui.web.interfaces

/**
 * Called when the page loads a URL of a registered scheme; schemeData is the URL's query.
 */
fun interface NUIWebSchemeActionListener {
    fun actionPerformed(scheme: String, schemeData: String)
}
