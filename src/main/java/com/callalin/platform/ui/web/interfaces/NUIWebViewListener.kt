package com.callalin.platform.ui.web.interfaces

import com.callalin.platform.ui.model.NUIError

/**
 * Told when a page of an SDK web view starts and finishes loading, and when loading fails.
 */
interface NUIWebViewListener {
    fun onStartedLoading(url: String?)

    fun onFinishedLoading(url: String?)

    fun onReceivedError(url: String?, result: NUIError?)
}
