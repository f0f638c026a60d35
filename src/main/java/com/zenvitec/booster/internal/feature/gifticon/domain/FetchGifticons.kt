package com.zenvitec.booster.internal.feature.gifticon.domain

import io.reactivex.Single

internal class FetchGifticons(private val service: GifticonService) {
    operator fun invoke(): Single<List<Gifticon>> = service.fetchGifticons()
}
