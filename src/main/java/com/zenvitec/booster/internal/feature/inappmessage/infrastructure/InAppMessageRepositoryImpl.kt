package com.zenvitec.booster.internal.feature.inappmessage.infrastructure

import com.zenvitec.booster.internal.feature.inappmessage.domain.InAppMessage
import com.zenvitec.booster.internal.feature.inappmessage.domain.InAppMessageRepository
import io.reactivex.Single

/** Messages without an id or without any image can't be shown and are left out. */
internal class InAppMessageRepositoryImpl(
    private val source: RemoteInAppMessageDataSource,
) : InAppMessageRepository {
    override fun fetchInAppMessages(): Single<List<InAppMessage>> =
        source.fetchInAppMessages().map { list ->
            list.mapNotNull { dto ->
                val id = dto.id ?: return@mapNotNull null
                val images = dto.imageUrls.orEmpty()
                if (images.isEmpty()) null else InAppMessage(id, images, dto.link)
            }
        }
}
