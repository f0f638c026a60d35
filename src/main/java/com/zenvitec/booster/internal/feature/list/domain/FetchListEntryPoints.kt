package com.zenvitec.booster.internal.feature.list.domain

import io.reactivex.Single

/**
 * The campaigns that the list shows to [userId].
 */
internal class FetchListEntryPoints(private val listEntryPointRepository: ListEntryPointRepository) {
    operator fun invoke(userId: String): Single<List<ListEntryPoint>> =
        listEntryPointRepository.fetchListEntryPoints(userId)
}
