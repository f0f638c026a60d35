package com.zenvitec.lottery

import com.zenvitec.lottery.domain.LotteryRepository
import io.reactivex.Single

/**
 * Today's ticket, and its draw. A drawn ticket is not drawn again: its numbers come back as they
 * are.
 */
class LotteryUseCase(
    private val repository: LotteryRepository,
) {
    fun getLotteryTicket(): Single<LotteryTicket> = repository.getLotteryTicket()

    fun draw(): Single<LotteryTicket> =
        repository.getLotteryTicket().flatMap { ticket ->
            if (ticket.isDrawn || !ticket.drawable) {
                Single.just(ticket)
            } else {
                repository.draw(ticket.lotteryId)
            }
        }
}
