package com.zenvitec.booster.internal.feature.point.domain

import io.reactivex.Single

/** The uses of points, newest first. */
internal class FetchPointRedemptionHistories(private val repository: PointRepository) {
    operator fun invoke(): Single<List<PointRedemptionHistory>> =
        repository.fetchPointRedemptionHistories().map { list -> list.sortedByDescending { it.createdAt } }
}
