package com.zenvitec.buzzad.benefit.core.ad.data.source

import com.zenvitec.buzzad.benefit.core.ad.domain.model.DeferPostbackStatusResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import retrofit2.Response

interface RewardDataSource {
    suspend fun requestLandingInfo(resolveUrl: String): LandingInfoResponse

    suspend fun requestDeferPostbackStatus(statusCheckUrl: String): DeferPostbackStatusResponse

    suspend fun requestDeferredReturn(returnedUrl: String): Response<Void>

    suspend fun requestTaskCompletion(taskId: String): Response<Void>
}
