package com.zenvitec.booster.internal.feature.campaign.domain.usecase

import com.zenvitec.booster.internal.feature.campaign.domain.service.ReferralService
import io.reactivex.Single

/** A blank code is never sent: it is not valid. */
internal class VerifyReferral(private val service: ReferralService) {
    operator fun invoke(userId: String, code: String): Single<Boolean> =
        if (code.isBlank()) Single.just(false) else service.verify(userId, code.trim())
}
