package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentResponse
import com.zenvitec.buzzad.benefit.core.network.PriorityContentApi

/** Asks the server for a unit's priority content, telling it the user's last overlay event. */
class PriorityContentDataSourceRetrofit(private val api: PriorityContentApi) {
    suspend fun fetch(unitId: String, lastClickEvent: PriorityContentClickEvent?): PriorityContentResponse =
        api.getPriorityContent(unitId, lastClickEvent?.payload)
}
