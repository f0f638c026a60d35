package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest
import io.reactivex.Single

class LotteryRemoteDataSource(
    private val api: LotteryServiceApi,
    private val mapper: LotteryMapper,
) : LotteryDataSource {
    override fun getLotteryTicket(): Single<LotteryTicket> =
        api.getActiveLotteryTicket().map { mapper.map(it) }

    override fun draw(lotteryId: Long): Single<LotteryTicket> =
        api.drawLotteryTicket(V1DrawLotteryTicketRequest().lotteryId(lotteryId.toString())).map { mapper.map(it) }
}
