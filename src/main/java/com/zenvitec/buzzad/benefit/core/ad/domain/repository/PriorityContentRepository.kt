package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentResponse

interface PriorityContentRepository {
    suspend fun getPriorityContent(unitId: String, lastClickEvent: PriorityContentClickEvent?): PriorityContentResponse
}
