package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The pop unit's custom preview message on the SDK's server. */
interface CustomPreviewMessageHttpClient {
    @GET("api/v3/pop/custom-preview-message")
    fun getCustomPreviewMessage(@Query("unit_id") unitId: String): Single<CustomPreviewMessageResponse>
}
