package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.model.DeferPostbackStatusResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import retrofit2.Response
import javax.inject.Inject

class RewardRepositoryImpl @Inject constructor(
    private val rewardDataSource: RewardDataSource,
) : RewardRepository {
    override suspend fun requestLandingInfo(resolveUrl: String): LandingInfoResponse =
        rewardDataSource.requestLandingInfo(resolveUrl)

    override suspend fun requestDeferPostbackStatus(statusCheckUrl: String): DeferPostbackStatusResponse =
        rewardDataSource.requestDeferPostbackStatus(statusCheckUrl)

    override suspend fun requestDeferredReturn(returnedUrl: String): Response<Void> =
        rewardDataSource.requestDeferredReturn(returnedUrl)

    override suspend fun requestTaskCompletion(taskId: String): Response<Void> =
        rewardDataSource.requestTaskCompletion(taskId)
}
