package com.zenvitec.booster.internal.feature.bievent.domain

import com.zenvitec.booster.internal.feature.bievent.infrastructure.BIEventDto
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Completable

/** Sends one of the user's events (a page seen, a button tapped) to the booster server. */
internal class SendBIEvent(private val api: BuzzBoosterApi) {
    operator fun invoke(userId: String, name: String, attributes: Map<String, String> = emptyMap()): Completable =
        api.sendEvent(BIEventDto(name, attributes, System.currentTimeMillis()), userId)
}
