package com.callalin.platform.ui.web

import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener

/**
 * What a web dialog shows: the page (url, optional POST data and headers), its title bar, and the
 * URL schemes whose loads go to listeners instead of the page. It travels to the dialog as JSON, so
 * the scheme listeners are transient and are handed over separately.
 */
class NUIWebInfo @JvmOverloads constructor(
    urlString: String,
    isOverlay: Boolean = true,
) {
    var url: String = urlString

    /** Drawn over the app (a dialog window) rather than as a page of its own. */
    var isOverlay: Boolean = isOverlay

    var title: String? = null

    @get:JvmName("hasTitleBar")
    @set:JvmName("assignHasTitleBar")
    var hasTitleBar: Boolean = true

    @set:JvmName("assignBackButtonHidden")
    var backButtonHidden: Boolean = false

    var eventWeb: Boolean = false

    var headers: Map<String, String> = HashMap()

    var postData: String? = null

    var inSignSSO: Boolean = false

    var completionUrl: String? = null

    @Transient
    var schemeActions: MutableMap<String, NUISchemeAction> = LinkedHashMap()

    fun setHasTitleBar(hasTitleBar: Boolean) {
        this.hasTitleBar = hasTitleBar
    }

    fun setTitleBar(titleBar: Boolean) {
        this.hasTitleBar = titleBar
    }

    fun setBackButtonHidden(backButtonHidden: Boolean) {
        this.backButtonHidden = backButtonHidden
    }

    fun addSchemeAction(scheme: String, listener: NUIWebSchemeActionListener) {
        // A JSON round trip leaves the transient map unset (Gson doesn't run initializers).
        @Suppress("SENSELESS_COMPARISON")
        if (schemeActions == null) schemeActions = LinkedHashMap()
        schemeActions[scheme] = NUISchemeAction(scheme, listener)
    }

    override fun toString(): String =
        "NUIWebInfo(url=$url, isOverlay=$isOverlay, title=$title, hasTitleBar=$hasTitleBar, eventWeb=$eventWeb, schemes=${schemeActions?.keys})"
}
