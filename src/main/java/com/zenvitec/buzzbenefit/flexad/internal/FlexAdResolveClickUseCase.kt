package com.zenvitec.buzzbenefit.flexad.internal

import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.google.gson.Gson
import kotlin.coroutines.cancellation.CancellationException

/** 정적 광고의 클릭 URL 을 실제 랜딩 URL 로 해석한다. */
internal class FlexAdResolveClickUseCase(
    private val authManager: AuthManager,
    private val serviceApi: CampaignEventServiceApi,
) {
    /** 랜딩 정보 조회에 쓰는 클릭 URL 을 조립한다. CPM/CPC 광고만 포인트를 reward 로 싣는다. */
    fun buildResolveUrl(
        ad: FlexAd.StaticAd,
        packageName: String,
    ): String {
        val userProfile = authManager.userProfile
        // A missing campaignExtra or campaignPayload is sent as an empty string. The reward
        // carries the point only for CPM or CPC revenue types, and 0 for all others.
        return ClickUrlBuilder(ad.clickUrl)
            .unitDeviceToken(userProfile.userId)
            .deviceId(userProfile.userDeviceId)
            .packageName(packageName)
            .campaignExtra(ad.campaignExtra?.let { Gson().toJson(it) } ?: "")
            .campaignPayload(ad.campaignPayload ?: "")
            .reward(if (ad.revenueType == FlexAdRevenueType.CPM.value || ad.revenueType == FlexAdRevenueType.CPC.value) ad.point else 0)
            .build()
    }

    /** 랜딩 정보를 조회해 랜딩 URL 을 돌려준다. 실패하면 null. */
    suspend fun execute(
        ad: FlexAd.StaticAd,
        packageName: String,
    ): String? {
        val url = buildResolveUrl(ad, packageName)
        // Any exception thrown by the request, other than cancellation, becomes null, so callers
        // must treat null as "no landing URL".
        return runCatching {
            val info = serviceApi.requestLandingInfo(url)
            info.landingUrl
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }

    companion object
}
