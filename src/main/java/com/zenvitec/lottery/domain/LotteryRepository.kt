/*
 * Declares the lottery data contract: fetching a ticket and drawing by lottery id, each as an
 * RxJava Single.
 */
package com.zenvitec.lottery.domain

import io.reactivex.Single
import com.zenvitec.lottery.LotteryTicket

interface LotteryRepository {
    fun getLotteryTicket(): Single<LotteryTicket>
    fun draw(lotteryId: Long): Single<LotteryTicket>
}
