package com.zenvitec.booster.internal.feature.point.domain

import io.reactivex.Single

internal class FetchPointUnit(private val repository: PointRepository) {
    operator fun invoke(): Single<String> = repository.fetchPoint().map { it.unit }
}
