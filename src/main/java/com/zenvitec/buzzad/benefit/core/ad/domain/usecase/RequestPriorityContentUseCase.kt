package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.PriorityContentRepository

/** Fetches the content the native overlay shows next; any failure gives null. */
class RequestPriorityContentUseCase(private val repository: PriorityContentRepository) {
    suspend operator fun invoke(unitId: String, lastClickEvent: PriorityContentClickEvent?): PriorityContentResponse? =
        runCatching { repository.getPriorityContent(unitId, lastClickEvent) }.getOrNull()
}
