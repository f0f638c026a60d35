package com.callalin.platform.ui.board

/**
 * What the event page is opened with: the game server's region (sent in the page's headers and
 * handed to the page) and the billing meta, billing service payload and optional info the page
 * reads back through its JavaScript interface (null or empty: the page gets "{}").
 */
interface INUIEventBuilderInfo {
    val serverRegion: String

    fun getBillingMeta(): String?

    fun getBillingServicePayload(): String?

    fun getOptionalInfo(): String?
}
