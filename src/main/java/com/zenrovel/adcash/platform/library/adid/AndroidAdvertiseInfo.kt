/*
 * Pairs an advertising id with its limit-tracking flag; isValid rejects empty and placeholder ids.
 */
package com.zenrovel.adcash.platform.library.adid

data class AndroidAdvertiseInfo(val id: String, val isLimitAdTrackingEnabled: Boolean) {
    val isValid: Boolean
        get() = id.isNotEmpty() && id != "0" && id != "00000000-0000-0000-0000-000000000000"
}
