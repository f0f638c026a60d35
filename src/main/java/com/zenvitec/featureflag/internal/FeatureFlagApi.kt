package com.zenvitec.featureflag.internal

import retrofit2.http.GET
import retrofit2.http.Query

internal interface FeatureFlagApi {
    @GET("feature-flags/eval")
    suspend fun eval(
        @Query("id") id: String,
        @Query("type") flagType: String,
        @Query("default") defaultValue: String,
    ): FeatureFlagEvalDto?
}
