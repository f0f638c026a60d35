package com.zenvitec.booster.internal.feature.point.infrastructure

import com.zenvitec.booster.internal.feature.point.domain.Point
import com.zenvitec.booster.internal.feature.point.domain.PointRedemptionHistory
import com.zenvitec.booster.internal.feature.point.domain.PointRepository
import io.reactivex.Single

/** A point answer without amount or unit is an error; histories without an id are left out. */
internal class PointRepositoryImpl(
    private val source: RemotePointDataSource,
) : PointRepository {
    override fun fetchPoint(): Single<Point> =
        source.fetchPoint().map {
            Point(
                it.amount ?: throw IllegalStateException("point without amount"),
                it.unit ?: throw IllegalStateException("point without unit"),
            )
        }

    override fun fetchPointRedemptionHistories(): Single<List<PointRedemptionHistory>> =
        source.fetchPointRedemptionHistories().map { list ->
            list.mapNotNull { dto ->
                val id = dto.id ?: return@mapNotNull null
                PointRedemptionHistory(id, dto.title.orEmpty(), dto.amount ?: 0, dto.createdAt ?: 0)
            }
        }
}
