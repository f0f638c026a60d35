package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.LandingInfoResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The campaign event calls of the flex ad: a static ad's click resolve and its impression URLs.
 * Both URLs are absolute, handed out with the ad; Retrofit sends them as they are.
 */
interface CampaignEventServiceApi {
    @GET
    suspend fun requestLandingInfo(@Url resolveUrl: String): LandingInfoResponse

    @GET
    fun requestImpression(@Url impressionUrl: String): Call<Void>
}
