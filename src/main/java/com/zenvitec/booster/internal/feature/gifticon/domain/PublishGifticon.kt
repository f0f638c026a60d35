package com.zenvitec.booster.internal.feature.gifticon.domain

import io.reactivex.Single

/** A gifticon is published once: one already published is answered as it is. */
internal class PublishGifticon(private val service: GifticonService) {
    operator fun invoke(gifticon: Gifticon): Single<Gifticon> =
        if (gifticon.isPublished) Single.just(gifticon) else service.publish(gifticon.id)
}
