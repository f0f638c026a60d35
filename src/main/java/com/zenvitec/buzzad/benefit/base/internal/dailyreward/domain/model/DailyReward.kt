package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model

/**
 * The daily reward page: how far the user got, today's state, and the entry point that leads to
 * attendance (its rewardCallback is the attendance call's path).
 */
data class DailyReward(
    val pageId: String,
    val attendedDays: Int,
    val maxAttendableDays: Int,
    val isAttendedToday: Boolean,
    val rewardPointAmount: Int,
    val notices: List<String>,
    val toastMessage: String?,
    val entryPoint: EntryPoint?,
) {
    data class EntryPoint(
        val description: String?,
        val tooltipMessage: String?,
        val rewardCallback: String?,
    )
}
