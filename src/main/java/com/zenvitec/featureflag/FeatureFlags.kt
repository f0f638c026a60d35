/*
 * Gives the library group access to feature-flag values through a FeatureFlagService built on the
 * supplied Retrofit. initialize and every getter hand off to that service: getExperiments returns
 * its cached experiment map, and the two delay getters read integer flags.
 */
package com.zenvitec.featureflag

import androidx.annotation.RestrictTo
import com.zenvitec.featureflag.internal.FeatureFlag
import com.zenvitec.featureflag.internal.FeatureFlagApiClient
import com.zenvitec.featureflag.internal.FeatureFlagService
import retrofit2.Retrofit

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class FeatureFlags(
    retrofit: Retrofit,
) {
    /**
     * The service and its API client are not created until the first call, not when this object is
     * constructed.
     */
    private val featureFlagService: FeatureFlagService by lazy {
        FeatureFlagService(FeatureFlagApiClient(retrofit))
    }

    suspend fun initialize() {
        featureFlagService.initialize()
    }

    suspend fun getExperiments(): Map<String, String> = featureFlagService.getExperimentsFromCache()

    suspend fun getAutoNavCountdownSec(): Int = featureFlagService.getInteger(FeatureFlag.FLEX_NTH_DELAYED_SEC)

    suspend fun getVastDelayedImpSec(): Int = featureFlagService.getInteger(FeatureFlag.VAST_DELAYED_IMP_SEC)
}
