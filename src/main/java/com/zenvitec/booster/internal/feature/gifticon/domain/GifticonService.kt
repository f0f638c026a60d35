package com.zenvitec.booster.internal.feature.gifticon.domain

import io.reactivex.Single

internal interface GifticonService {
    fun fetchGifticons(): Single<List<Gifticon>>

    fun publish(gifticonId: String): Single<Gifticon>
}
