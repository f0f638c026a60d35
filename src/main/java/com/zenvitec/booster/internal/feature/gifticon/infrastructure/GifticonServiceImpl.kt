package com.zenvitec.booster.internal.feature.gifticon.infrastructure

import com.zenvitec.booster.internal.feature.gifticon.domain.Gifticon
import com.zenvitec.booster.internal.feature.gifticon.domain.GifticonService
import com.zenvitec.booster.internal.feature.gifticon.infrastructure.mapper.GifticonMapper
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

/** The gifticons of the user [userId]; ones the mapper can't read are left out of the list. */
internal class GifticonServiceImpl(
    private val api: BuzzBoosterApi,
    private val mapper: GifticonMapper,
    private val userId: String,
) : GifticonService {
    override fun fetchGifticons(): Single<List<Gifticon>> =
        api.getGifticons(userId).map { it.gifticons.orEmpty().mapNotNull(mapper::map) }

    override fun publish(gifticonId: String): Single<Gifticon> =
        api.publishGifticon(userId, gifticonId).map {
            mapper.map(it) ?: throw IllegalStateException("unreadable gifticon $gifticonId")
        }
}
