/*
 * Holds the video-watching ticket counts and flags when they need syncing.
 */
package com.zenrovel.cashblock.roulette.base.data.model.entity

/**
 * VideoTicketEntity : 회원 비디오 시청 티켓
 */
data class VideoTicketEntity(
    val receivableTicketCount: Int = 0,
    val limitTicketCount: Int = 0,
    val limitPeriod: Int = 0,
) {
    /**
     * True when the limit is 0 or differs from the receivable count, e.g. limit 5, receivable 3.
     */
    val needSync: Boolean
        get() = limitTicketCount == 0 || limitTicketCount != receivableTicketCount
}
