package com.callalin.platform.ui.push.interfaces

/**
 * Makes the parts of NUIPush for one version of the push server: the service (receive, click,
 * token registration), the policy setting and the push menu.
 */
internal interface NUIPushFactory {
    fun createService(): NUIPushService
    fun createSetting(): NUIPushSetting
    fun createMenu(): NUIPushMenu
}
