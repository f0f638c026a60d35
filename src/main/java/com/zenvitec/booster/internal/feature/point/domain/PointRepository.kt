package com.zenvitec.booster.internal.feature.point.domain

import io.reactivex.Single

internal interface PointRepository {
    fun fetchPoint(): Single<Point>

    fun fetchPointRedemptionHistories(): Single<List<PointRedemptionHistory>>
}
