package com.zenvitec.booster.internal.feature.inappmessage.domain

import io.reactivex.Single

internal interface InAppMessageRepository {
    fun fetchInAppMessages(): Single<List<InAppMessage>>
}
