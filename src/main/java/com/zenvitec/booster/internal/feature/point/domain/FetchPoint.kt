package com.zenvitec.booster.internal.feature.point.domain

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import io.reactivex.Maybe

/** The user's points, only when the app's config has points on (empty when off). */
internal class FetchPoint(
    private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig,
    private val repository: PointRepository,
) {
    operator fun invoke(): Maybe<Point> =
        fetchBuzzBoosterConfig().flatMapMaybe { config ->
            if (config.isPointEnabled) repository.fetchPoint().toMaybe() else Maybe.empty()
        }
}
