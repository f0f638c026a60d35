package com.zenvitec.booster.internal.feature.campaign.domain.service

import io.reactivex.Completable
import io.reactivex.Single

internal interface ReferralService {
    /** Whether [code] is a referral code this user may enter. */
    fun verify(userId: String, code: String): Single<Boolean>

    /** Enters [code] for the user. */
    fun authorize(userId: String, code: String): Completable
}
