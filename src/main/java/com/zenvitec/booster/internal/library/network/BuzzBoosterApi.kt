package com.zenvitec.booster.internal.library.network

import com.zenvitec.booster.internal.feature.config.infrastructure.BuzzBoosterConfigDto
import com.zenvitec.booster.internal.feature.list.infrastructure.ListEntryPointsDto
import com.zenvitec.booster.internal.feature.notification.infrastructure.FCMTokenDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The booster server's API, under ServerDomain.BOOSTER_API.
 */
internal interface BuzzBoosterApi {
    @POST("users/{userId}/fcm-token")
    fun sendToken(
        @Body token: FCMTokenDto,
        @Path("userId") userId: String,
        @Query("app_key") appKey: String,
    ): Completable

    @DELETE("users/{userId}/fcm-token")
    fun deleteToken(
        @Path("userId") userId: String,
        @Query("app_key") appKey: String,
    ): Completable

    @GET("config")
    fun getConfig(@Query("app_key") appKey: String): Single<BuzzBoosterConfigDto>

    @GET("users/{userId}/list-entry-points")
    fun getListEntryPoints(
        @Path("userId") userId: String,
        @Query("app_key") appKey: String,
    ): Single<ListEntryPointsDto>
}
