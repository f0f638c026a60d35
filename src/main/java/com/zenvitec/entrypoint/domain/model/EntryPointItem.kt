/*
 * Models one entry point and decides whether it can show now. It can show when the status is
 * active and the current time, read from a replaceable clock, falls within its start and end
 * times. Typed extra data is produced only when the item's type matches the converter.
 */
package com.zenvitec.entrypoint.domain.model

import java.util.Date

internal data class EntryPointItem(
    val id: Int,
    val appId: Long,
    val title: String,
    val imageUrl: String,
    val category: EntryCategory,
    val type: EntryType,
    val landing: Landing,
    val startTime: Date,
    val endTime: Date,
    val statusType: Int,
    val displayOrder: Int,
    val extraData: ExtraData? = null
) {
    val isActive: Boolean
        get() = statusType == STATUS_ACTIVE

    /**
     * Both bounds are inclusive: with start 1000 and end 2000 it shows at 1000 and at 2000, but
     * not at 2001.
     */
    fun canShow(): Boolean = isActive &&
        timeProvider() in startTime.time..endTime.time

    /**
     * Null for other types, or when extraData is null.
     */
    fun convertToFabData(): FabData? = when {
        type != EntryType.FAB -> null
        else -> extraData?.toFabData()
    }

    fun convertToCustomData(): CustomData? = when {
        type != EntryType.CUSTOM -> null
        else -> extraData?.toCustomData()
    }

    fun convertToNativeOverlayData(): NativeOverlayExtraData? = when {
        type != EntryType.NATIVE_OVERLAY -> null
        else -> extraData?.toNativeOverlayData()
    }

    companion object {
        const val STATUS_ACTIVE = 1

        /**
         * Time source (epoch millis) used by [canShow].
         */
        internal var timeProvider: () -> Long = { System.currentTimeMillis() }
    }
}
