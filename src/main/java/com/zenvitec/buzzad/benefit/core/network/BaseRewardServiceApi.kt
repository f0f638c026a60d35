package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.DeferPostbackStatusResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The reward API. Resolve, status-check and returned URLs are absolute, handed out by the ad and
 * the server; Retrofit sends them as they are.
 */
interface BaseRewardServiceApi {
    @GET
    suspend fun requestLandingInfo(@Url resolveUrl: String): LandingInfoResponse

    @GET
    suspend fun requestDeferPostbackStatus(@Url statusCheckUrl: String): DeferPostbackStatusResponse

    @POST
    suspend fun requestDeferredReturn(@Url returnedUrl: String): Response<Void>

    @GET
    suspend fun requestConversionCheck(@Url conversionCheckUrl: String): Response<Void>

    @POST("api/v3/tasks/{task_id}/complete")
    suspend fun requestTaskCompletion(@Path("task_id") taskId: String): Response<Void>

    @GET("api/v3/flexible/participation")
    suspend fun checkParticipation(
        @Query("user_id") userId: String?,
        @Query("unit_id") unitId: String,
    ): ParticipationResponse

    /** Whether the user takes part in the unit's flex ad flow (its auto-navigation overlay). */
    data class ParticipationResponse(
        @SerializedName("participated")
        val participated: Boolean,
    )
}
