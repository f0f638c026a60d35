package com.zenvitec.entrypoint.domain.model

/**
 * Typed wrapper for `extraData` when entry point type is [EntryType.NATIVE_OVERLAY].
 *
 * @property intervalSec Interval in seconds.
 * @property filteredRevenueTypes Revenue types used for filtering.
 */
internal data class NativeOverlayExtraData(
    val intervalSec: Int?,
    val filteredRevenueTypes: List<String>?,
)
