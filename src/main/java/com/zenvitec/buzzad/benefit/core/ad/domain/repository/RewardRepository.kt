package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.ad.domain.model.DeferPostbackStatusResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import retrofit2.Response

/**
 * Reward calls of a click: landing info from the resolve URL, the deferred postback's status and
 * return, and the completion of a task.
 */
interface RewardRepository {
    suspend fun requestLandingInfo(resolveUrl: String): LandingInfoResponse

    suspend fun requestDeferPostbackStatus(statusCheckUrl: String): DeferPostbackStatusResponse

    suspend fun requestDeferredReturn(returnedUrl: String): Response<Void>

    suspend fun requestTaskCompletion(taskId: String): Response<Void>
}
