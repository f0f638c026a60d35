package com.zenvitec.booster.internal.feature.point.infrastructure

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

/** The points of the user [userId] on the server. */
internal class RemotePointDataSource(
    private val api: BuzzBoosterApi,
    private val userId: String,
) {
    fun fetchPoint(): Single<PointDto> = api.getPoint(userId)

    fun fetchPointRedemptionHistories(): Single<List<PointRedemptionHistoryDto>> =
        api.getPointRedemptionHistories(userId).map { it.histories.orEmpty() }
}
