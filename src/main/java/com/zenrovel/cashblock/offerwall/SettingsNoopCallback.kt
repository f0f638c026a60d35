/*
 * Default completion for ofwSetting; it ignores the success flag.
 */
package com.zenrovel.cashblock.offerwall

internal object SettingsNoopCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = Unit
}
