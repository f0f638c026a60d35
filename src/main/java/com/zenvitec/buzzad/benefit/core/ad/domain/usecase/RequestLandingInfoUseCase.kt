/*
 * Fetches landing info by passing a resolve URL to the reward repository.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository

class RequestLandingInfoUseCase(
    private val rewardRepository: RewardRepository,
) {
    suspend fun execute(resolveUrl: String): LandingInfoResponse {
        // An empty URL, which ResolveClickUseCase builds when the creative has no resolve URL, is
        // still passed on.
        return rewardRepository.requestLandingInfo(resolveUrl)
    }
}
