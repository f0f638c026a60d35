/*
 * Holds one ranking message with its reward text and an optional creation time.
 */
package com.zenrovel.cashblock.roulette.base.data.model.entity

/**
 * TicketBoxEntity : 상자열기 티켓
 */
data class TicketBoxEntity(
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
