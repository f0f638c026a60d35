package com.zenvitec.booster.internal.feature.inappmessage.infrastructure

import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

/** The in-app messages of the user [userId], as the server sends them. */
internal class RemoteInAppMessageDataSource(
    private val api: BuzzBoosterApi,
    private val userId: String,
) {
    fun fetchInAppMessages(): Single<List<InAppMessageDto>> =
        api.getInAppMessages(userId).map { it.inAppMessages.orEmpty() }
}
