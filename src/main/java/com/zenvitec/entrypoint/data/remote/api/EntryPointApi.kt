package com.zenvitec.entrypoint.data.remote.api

import com.zenvitec.entrypoint.data.remote.dto.EntryPointsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The entry points that the SDK's server sets for the app. */
interface EntryPointApi {
    @GET("api/v3/entry-points")
    suspend fun getEntryPoints(
        @Query("app_id") appId: String,
    ): Response<EntryPointsResponse>
}
