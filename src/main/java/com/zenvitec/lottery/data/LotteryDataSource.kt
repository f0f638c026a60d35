package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import io.reactivex.Single

interface LotteryDataSource {
    fun getLotteryTicket(): Single<LotteryTicket>

    fun draw(lotteryId: Long): Single<LotteryTicket>
}
