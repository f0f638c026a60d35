package com.callalin.platform.ui.web.interfaces

/**
 * A delegate that also says whether its container is already gone (JS alerts are then dropped).
 */
internal interface NUIWebChromeClientContainerChecker : NUIWebChromeClientDelegate {
    fun didDismiss(): Boolean
}
