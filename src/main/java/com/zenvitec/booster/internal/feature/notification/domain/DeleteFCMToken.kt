/*
 * Deletes the stored push token for a user by delegating to the injected FCMService.
 */
package com.zenvitec.booster.internal.feature.notification.domain

import io.reactivex.Completable

internal class DeleteFCMToken(private val fcmService: FCMService) {
    operator fun invoke(userId: String): Completable {
        return fcmService.deleteToken(userId)
    }
}
