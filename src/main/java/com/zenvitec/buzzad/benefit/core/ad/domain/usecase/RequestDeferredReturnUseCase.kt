/*
 * Forwards a returned URL to the reward repository and hands back the bodiless Retrofit response.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository

import retrofit2.Response

class RequestDeferredReturnUseCase(
    private val rewardRepository: RewardRepository,
) {
    suspend fun execute(returnedUrl: String): Response<Void> {
        // Success or failure status is left for callers to inspect.
        return rewardRepository.requestDeferredReturn(returnedUrl)
    }
}
