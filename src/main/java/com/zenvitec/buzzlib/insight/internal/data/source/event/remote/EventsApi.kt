package com.zenvitec.buzzlib.insight.internal.data.source.event.remote

import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventDto
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface EventsApi {
    @POST("events")
    suspend fun saveEvents(@Body request: EventsRequest): EventResponse
}

internal data class EventsRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("version") val version: String,
    @SerializedName("params") val params: Map<String, Any>,
    @SerializedName("events") val events: List<EventDto>,
)
