package com.zenvitec.booster.internal.feature.list.infrastructure

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import com.zenvitec.booster.internal.feature.list.domain.ListEntryPoint
import com.zenvitec.booster.internal.feature.list.domain.ListEntryPointRepository
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

/**
 * Asks the server for the user's campaigns only when the app's booster config has the list on;
 * with the list off, there are none. Entries without an id, title or link are left out.
 */
internal class ListEntryPointRepositoryImpl(
    private val buzzBoosterApi: BuzzBoosterApi,
    private val appKey: String,
    private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig,
) : ListEntryPointRepository {
    override fun fetchListEntryPoints(userId: String): Single<List<ListEntryPoint>> =
        fetchBuzzBoosterConfig().flatMap { config ->
            if (!config.isListEntryPointEnabled) {
                Single.just(emptyList())
            } else {
                buzzBoosterApi.getListEntryPoints(userId, appKey).map { response ->
                    response.entryPoints.orEmpty().mapNotNull { dto ->
                        val id = dto.id ?: return@mapNotNull null
                        val title = dto.title ?: return@mapNotNull null
                        val link = dto.link ?: return@mapNotNull null
                        ListEntryPoint(id, title, dto.imageUrl, link)
                    }
                }
            }
        }
}
