/*
 * Evaluates one feature flag per call through a FeatureFlagApi created lazily from Retrofit, and
 * each request is limited to three seconds.
 */
package com.zenvitec.featureflag.internal

import kotlinx.coroutines.withTimeout
import retrofit2.Retrofit

internal class FeatureFlagApiClient(
    private val retrofit: Retrofit,
) {
    private val featureFlagApi by lazy {
        retrofit.create(FeatureFlagApi::class.java)
    }

    suspend fun eval(
        id: String,
        flagType: String,
        defaultValue: String,
    ): FeatureFlagEvalDto? {
        // When the limit passes, withTimeout throws a TimeoutCancellationException instead of
        // returning null.
        return withTimeout(EVAL_TIMEOUT_MILLIS) {
            featureFlagApi.eval(id, flagType, defaultValue)
        }
    }

    companion object {
        private const val EVAL_TIMEOUT_MILLIS = 3000L
    }
}
