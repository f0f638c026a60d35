package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.model.DeferPostbackStatusResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import retrofit2.Response
import javax.inject.Inject

/**
 * Resolve, status and return URLs come whole from the ad and the server; a task completion goes
 * to the reward API's base address.
 */
class RewardDataSourceRetrofit @Inject constructor(
    private val baseRewardServiceApi: BaseRewardServiceApi,
) : RewardDataSource {
    override suspend fun requestLandingInfo(resolveUrl: String): LandingInfoResponse =
        baseRewardServiceApi.requestLandingInfo(resolveUrl)

    override suspend fun requestDeferPostbackStatus(statusCheckUrl: String): DeferPostbackStatusResponse =
        baseRewardServiceApi.requestDeferPostbackStatus(statusCheckUrl)

    override suspend fun requestDeferredReturn(returnedUrl: String): Response<Void> =
        baseRewardServiceApi.requestDeferredReturn(returnedUrl)

    override suspend fun requestTaskCompletion(taskId: String): Response<Void> =
        baseRewardServiceApi.requestTaskCompletion(taskId)
}
