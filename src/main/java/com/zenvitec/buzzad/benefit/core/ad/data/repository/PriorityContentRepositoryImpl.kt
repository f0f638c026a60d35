package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.PriorityContentDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.PriorityContentRepository

class PriorityContentRepositoryImpl(
    private val dataSource: PriorityContentDataSourceRetrofit,
) : PriorityContentRepository {
    override suspend fun getPriorityContent(unitId: String, lastClickEvent: PriorityContentClickEvent?): PriorityContentResponse =
        dataSource.fetch(unitId, lastClickEvent)
}
