/*
 * Default callback for OfwEntry.connect; it ignores the session-check result.
 */
package com.zenrovel.cashblock.offerwall

internal object NoopResultCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = Unit
}
