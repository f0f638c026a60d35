package com.zenrovel.cashblock.library.adid.entity

/**
 * The device's advertising id as read by AndroidAdvertiseIdTask: whether ad tracking is allowed,
 * the id, and whether it differs from the one stored before the read.
 */
data class AndroidAdvertiseId(
    val isAvailable: Boolean,
    val advertisingId: String,
    val isChanged: Boolean
) {
    /**
     * Usable only while tracking is allowed and the id is a real one (not empty, "0" or all zeros).
     */
    fun isValid(): Boolean =
        isAvailable && advertisingId.isNotEmpty() && advertisingId != "0" && advertisingId != "00000000-0000-0000-0000-000000000000"
}
