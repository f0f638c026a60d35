package com.zenvitec.buzzbenefit.flexad.data.source.remote

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/** The flex ads of a unit, relative to the SDK's base address. */
interface FlexAdServiceApi {
    @GET("api/v3/flexible/ads")
    suspend fun fetchFlexAds(
        @Query("unit_id") unitId: String,
        @Query("app_id") appId: String?,
        @Query("label") label: String?,
    ): FlexAdsResponse
}

/** The answer: the ads in showing order and the label that the next fetch of the unit sends. */
data class FlexAdsResponse(
    @SerializedName("ads")
    val ads: List<FlexAdResponse>?,
    @SerializedName("label")
    val label: String?,
)

/** One ad: "vast" ads carry the VAST fields, all others are static ads. */
data class FlexAdResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("priority") val priority: Int?,
    @SerializedName("is_rewarded") val isRewarded: Boolean?,
    @SerializedName("point") val point: Int?,
    @SerializedName("tracking_url") val trackingUrl: String?,
    @SerializedName("vast_url") val vastUrl: String?,
    @SerializedName("skip_offset") val skipOffset: Int?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("click_url") val clickUrl: String?,
    @SerializedName("cta_text") val ctaText: String?,
    @SerializedName("impression_urls") val impressionUrls: List<String>?,
    @SerializedName("status_check_url") val statusCheckUrl: String?,
    @SerializedName("revenue_type") val revenueType: String?,
    @SerializedName("ad_source") val adSource: String?,
    @SerializedName("campaign_payload") val campaignPayload: String?,
    @SerializedName("campaign_extra") val campaignExtra: Map<String, String>?,
)
