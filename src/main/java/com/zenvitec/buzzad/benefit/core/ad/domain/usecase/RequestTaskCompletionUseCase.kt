/*
 * Reports a task as complete by passing its ID to the reward repository and returning the bodiless
 * Retrofit response.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository

import retrofit2.Response

class RequestTaskCompletionUseCase(
    private val rewardRepository: RewardRepository,
) {
    suspend fun execute(taskId: String): Response<Void> {
        return rewardRepository.requestTaskCompletion(taskId)
    }
}
