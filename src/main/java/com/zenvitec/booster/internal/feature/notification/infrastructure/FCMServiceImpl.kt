/*
 * Implements FCMService by calling BuzzBoosterApi with the injected app key, sending or deleting a
 * user's push token as a Completable.
 */
package com.zenvitec.booster.internal.feature.notification.infrastructure

import com.zenvitec.booster.internal.feature.notification.domain.FCMService
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import com.zenvitec.booster.internal.library.network.di.AppKey
import io.reactivex.Completable

internal class FCMServiceImpl(
    private val buzzBoosterApi: BuzzBoosterApi,
    @AppKey private val appKey: String,
) : FCMService {
    /**
     * retry(3) resubscribes after an error up to three times, so the delete call is tried at most
     * four times before the error passes on.
     */
    override fun deleteToken(userId: String): Completable {
        return buzzBoosterApi.deleteToken(userId = userId, appKey = appKey)
            .retry(3)
    }

    override fun sendToken(token: String, userId: String): Completable {
        return buzzBoosterApi.sendToken(
            FCMTokenDto(token = token), userId = userId, appKey = appKey,
        )
    }
}
