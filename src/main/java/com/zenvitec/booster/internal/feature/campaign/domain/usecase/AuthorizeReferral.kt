package com.zenvitec.booster.internal.feature.campaign.domain.usecase

import com.zenvitec.booster.internal.feature.campaign.domain.service.ReferralService
import io.reactivex.Completable

internal class AuthorizeReferral(private val service: ReferralService) {
    operator fun invoke(userId: String, code: String): Completable = service.authorize(userId, code.trim())
}
