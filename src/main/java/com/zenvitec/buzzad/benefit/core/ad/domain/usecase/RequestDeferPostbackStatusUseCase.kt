/*
 * Forwards a status-check URL to the reward repository and returns the defer postback status it
 * yields.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.model.DeferPostbackStatusResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository

internal class RequestDeferPostbackStatusUseCase(
    private val rewardRepository: RewardRepository,
) {
    suspend fun execute(statusCheckUrl: String): DeferPostbackStatusResponse {
        // Any exception from the repository propagates to the caller unchanged.
        return rewardRepository.requestDeferPostbackStatus(statusCheckUrl)
    }
}
