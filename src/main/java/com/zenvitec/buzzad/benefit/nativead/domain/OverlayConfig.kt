/*
 * Carries overlay settings: whether it is enabled, how long it stays hidden after a close, and
 * which ad revenue types suppress it. The defaults give a disabled overlay with a 60-second
 * interval and no suppressed types.
 */
package com.zenvitec.buzzad.benefit.nativead.domain

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class OverlayConfig(
    val entryId: Int = DEFAULT_ENTRY_ID,
    val isEnabled: Boolean = DEFAULT_ENABLED,
    val displayIntervalSec: Int = DEFAULT_DISPLAY_INTERVAL_SEC,
    val offRevenueTypes: List<String> = DEFAULT_OFF_REVENUE_TYPES,
) {
    companion object {
        const val DEFAULT_ENTRY_ID = 0
        const val DEFAULT_ENABLED = false
        const val DEFAULT_DISPLAY_INTERVAL_SEC = 60
        val DEFAULT_OFF_REVENUE_TYPES: List<String> = listOf()

        /** No overlay: what a config that can't be had gives. */
        @JvmField
        val Empty = OverlayConfig()
    }
}
