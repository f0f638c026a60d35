/*
 * Holds one unit's native ad counters, as overall totals and as per-type maps, which Gson stores
 * under snake_case keys. It also derives how many days collection has run and whether the counters
 * are due to be reported.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.insight

import com.google.gson.annotations.SerializedName

internal data class NativeAdMetrics(
    @SerializedName("unit_id") val unitId: String = "",
    @SerializedName("collection_start_time") val collectionStartTime: Long = System.currentTimeMillis(),
    @SerializedName("request_count") var requestCount: Int = 0,
    @SerializedName("allocation_count") var allocationCount: Int = 0,
    @SerializedName("impression_count") var impressionCount: Int = 0,
    @SerializedName("click_count") var clickCount: Int = 0,
    @SerializedName("allocation_count_by_type") var allocationCountByType: MutableMap<String, Int> = mutableMapOf(),
    @SerializedName("impression_count_by_type") var impressionCountByType: MutableMap<String, Int> = mutableMapOf(),
    @SerializedName("click_count_by_type") var clickCountByType: MutableMap<String, Int> = mutableMapOf(),
) {
    val collectionDurationDays: Int
        get() {
            // If the clock is set back, elapsed can be negative, and the maxOf below still yields
            // 1.
            val elapsedMs = System.currentTimeMillis() - collectionStartTime
            // 24 * 60 * 60 * 1000 is 86,400,000, which fits in Int, so this is plain Long division
            // by the milliseconds in a day, truncated to whole days.
            val days = (elapsedMs / (24 * 60 * 60 * 1000)).toInt()
            // The result counts the current partial day, so 36 hours elapsed gives 1 + 1 = 2, and
            // ten minutes elapsed gives 1.
            return maxOf(1, days + 1)
        }

    /**
     * Returns true when at least one allocation was recorded and the current day
     * (counted in whole days since the epoch) is later than the day collection started.
     */
    val shouldSend: Boolean
        get() {
            if (allocationCount <= 0) return false
            // Dividing epoch milliseconds by a day gives UTC day numbers, so this can turn true
            // minutes after collection starts if UTC midnight passes in between.
            val startDay = collectionStartTime / (24 * 60 * 60 * 1000)
            val currentDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000)
            return startDay < currentDay
        }
}
