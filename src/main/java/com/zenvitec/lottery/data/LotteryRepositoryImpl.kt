package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.domain.LotteryRepository
import io.reactivex.Single

class LotteryRepositoryImpl(
    private val source: LotteryDataSource,
) : LotteryRepository {
    override fun getLotteryTicket(): Single<LotteryTicket> = source.getLotteryTicket()

    override fun draw(lotteryId: Long): Single<LotteryTicket> = source.draw(lotteryId)
}
