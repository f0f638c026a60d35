package com.zenvitec.booster.internal.feature.inappmessage.domain

import io.reactivex.Single

internal class FetchInAppMessages(private val repository: InAppMessageRepository) {
    operator fun invoke(): Single<List<InAppMessage>> = repository.fetchInAppMessages()
}
