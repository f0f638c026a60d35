package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The priority content API: what the native overlay shows a unit's user next. */
interface PriorityContentApi {
    @GET("api/v3/priority-content")
    suspend fun getPriorityContent(
        @Query("unit_id") unitId: String,
        @Query("last_event") lastEvent: String?,
    ): PriorityContentResponse
}
