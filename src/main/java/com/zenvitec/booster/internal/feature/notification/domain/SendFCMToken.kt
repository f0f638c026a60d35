package com.zenvitec.booster.internal.feature.notification.domain

import io.reactivex.Completable

/**
 * Nothing is sent until the caller subscribes to the returned Completable.
 */
internal class SendFCMToken(private val fcmService: FCMService) {
    operator fun invoke(token: String, userId: String): Completable {
        return fcmService.sendToken(token, userId)
    }
}
