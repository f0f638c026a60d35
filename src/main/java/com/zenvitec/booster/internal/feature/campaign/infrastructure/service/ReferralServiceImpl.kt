package com.zenvitec.booster.internal.feature.campaign.infrastructure.service

import com.zenvitec.booster.internal.feature.campaign.domain.service.ReferralService
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Completable
import io.reactivex.Single

internal class ReferralServiceImpl(
    private val api: BuzzBoosterApi,
) : ReferralService {
    override fun verify(userId: String, code: String): Single<Boolean> =
        api.verifyReferral(userId, code).map { it.valid == true }

    override fun authorize(userId: String, code: String): Completable =
        api.authorizeReferral(userId, code)
}
