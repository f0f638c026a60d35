package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The daily reward page of a unit, and the attendance call. rewardPath is the page's
 * reward_callback, relative to the SDK's base address, query included.
 */
interface DailyRewardApi {
    @GET("api/v3/daily_reward")
    fun fetchDailyReward(
        @Header("Authorization") authToken: String,
        @Query("unit_id") unitId: String,
        @Query("user_id") userId: String,
        @Query("app_id") appId: String,
    ): Single<DailyRewardResponseDto>

    @POST
    fun requestRewardAttendance(
        @Header("Authorization") authToken: String,
        @Header("Unit-Id") unitId: String,
        @Url rewardPath: String,
    ): Single<DailyRewardResponseDto>
}
