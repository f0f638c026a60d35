package com.callalin.platform.ui.web

import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener

/**
 * A URL scheme the web view takes over, with the listener told of it.
 */
data class NUISchemeAction(
    val scheme: String,
    val schemeActionListener: NUIWebSchemeActionListener?,
)
