package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.model.V1LotteryTicket

/**
 * Server ticket to domain ticket. A ticket without a lottery, or with an id or number that is not
 * a number, is an answer the SDK can't use: IllegalArgumentException.
 */
class LotteryMapper {
    fun map(ticket: V1LotteryTicket): LotteryTicket {
        val lottery = ticket.lottery ?: throw IllegalArgumentException("ticket has no lottery")
        val lotteryId = lottery.id?.toLongOrNull()
            ?: throw IllegalArgumentException("bad lottery id: ${lottery.id}")
        return LotteryTicket(
            id = ticket.id,
            lotteryId = lotteryId,
            day = lottery.day,
            numbers = toNumbers(ticket.numbers),
            winningNumbers = toNumbers(lottery.winningNumbers),
            drawable = lottery.isDrawable ?: false,
        )
    }

    private fun toNumbers(values: List<String>?): List<Int> =
        values.orEmpty().map { it.toIntOrNull() ?: throw IllegalArgumentException("bad number: $it") }
}
