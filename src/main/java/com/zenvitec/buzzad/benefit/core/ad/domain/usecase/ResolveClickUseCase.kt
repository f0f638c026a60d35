package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import androidx.annotation.RestrictTo

import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.ad.ResolveUrlBuilder
import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * Use case for resolving ad click URLs and loading landing information.
 *
 * Builds resolve URL from ad data, then executes [RequestLandingInfoUseCase]
 * to fetch landing info from the resolve endpoint.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ResolveClickUseCase(
    private val requestLandingInfoUseCase: RequestLandingInfoUseCase,
    private val authManager: AuthManager,
) {
    /**
     * Builds the click URL from the ad's creative and the user profile.
     *
     * Returns empty string if required data is missing.
     */
    fun buildClickUrl(
        ad: Ad,
        packageName: String,
    ): String {
        // A missing creative or click URL yields an empty string rather than an exception.
        val baseUrl = ad.creative?.clickUrl ?: return ""
        val userProfile = authManager.userProfile

        return ClickUrlBuilder(baseUrl)
            .unitDeviceToken(userProfile.userId)
            .deviceId(userProfile.userDeviceId)
            .packageName(packageName)
            .campaignExtra(ad.extraByJsonString)
            .campaignPayload(ad.payload)
            .build()
    }

    /**
     * Builds the resolve URL for fetching landing info via API.
     *
     * Returns empty string if required data is missing.
     */
    fun buildResolveUrl(
        ad: Ad,
        packageName: String,
    ): String {
        val baseUrl = ad.creative?.resolveUrl ?: return ""
        val userProfile = authManager.userProfile

        // Takes the same parameters as the click URL, plus the ad's reward.
        return ResolveUrlBuilder(baseUrl)
            .unitDeviceToken(userProfile.userId)
            .deviceId(userProfile.userDeviceId)
            .packageName(packageName)
            .campaignExtra(ad.extraByJsonString)
            .campaignPayload(ad.payload)
            .reward(ad.reward)
            .build()
    }

    /**
     * Fetches landing info for the ad; repository exceptions propagate to the caller.
     */
    suspend fun execute(
        ad: Ad,
        packageName: String,
    ): LandingInfoResponse {
        // An empty string from buildResolveUrl is passed on as is; the request is not skipped.
        val resolveUrl = buildResolveUrl(ad, packageName)
        return requestLandingInfoUseCase.execute(resolveUrl)
    }
}
