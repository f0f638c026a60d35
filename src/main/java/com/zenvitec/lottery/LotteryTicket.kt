package com.zenvitec.lottery

/**
 * The user's ticket of today's lottery: its numbers once drawn (empty before), and the lottery's
 * winning numbers once announced.
 */
data class LotteryTicket(
    val id: String?,
    val lotteryId: Long,
    val day: String?,
    val numbers: List<Int>,
    val winningNumbers: List<Int>,
    val drawable: Boolean,
) {
    val isDrawn: Boolean
        get() = numbers.isNotEmpty()
}
