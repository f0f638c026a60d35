package com.zenvitec.buzzbenefit.flexad.domain.usecase

import com.zenvitec.buzzbenefit.flexad.data.source.remote.FlexAdResponse
import com.zenvitec.buzzbenefit.flexad.domain.repository.FlexAdRepository
import com.zenvitec.buzzbenefit.flexad.internal.FlexAd
import javax.inject.Inject

/** The flex ads of a unit, as the ads that BuzzFlex queues, in the server's order. */
internal class FetchFlexAdUseCase @Inject constructor(
    private val flexAdRepository: FlexAdRepository,
) {
    suspend fun execute(unitId: String, appId: String): List<FlexAd> =
        flexAdRepository.fetchFlexAds(unitId, appId, null).ads.orEmpty().map { it.toFlexAd() }

    /** The ads with the label that the next fetch sends, so the server can go on from there. */
    suspend fun fetchFlexAds(unitId: Long, label: String? = null): Pair<List<FlexAd>, String?> {
        val response = flexAdRepository.fetchFlexAds(unitId.toString(), null, label)
        return response.ads.orEmpty().map { it.toFlexAd() } to response.label
    }

    private fun FlexAdResponse.toFlexAd(): FlexAd =
        if (type == TYPE_VAST) {
            FlexAd.VastAd(
                adId = id.orEmpty(),
                priority = priority ?: 0,
                isRewarded = isRewarded ?: false,
                vastUrl = vastUrl.orEmpty(),
                skipOffset = skipOffset,
                duration = duration ?: 0,
                point = point ?: 0,
                trackingUrl = trackingUrl,
            )
        } else {
            FlexAd.StaticAd(
                adId = id.orEmpty(),
                priority = priority ?: 0,
                isRewarded = isRewarded ?: false,
                title = title.orEmpty(),
                headline = headline.orEmpty(),
                description = description.orEmpty(),
                imageUrl = imageUrl.orEmpty(),
                clickUrl = clickUrl.orEmpty(),
                ctaText = ctaText.orEmpty(),
                point = point ?: 0,
                trackingUrl = trackingUrl,
                impressionUrls = impressionUrls.orEmpty(),
                statusCheckUrl = statusCheckUrl,
                revenueType = revenueType,
                adSource = adSource,
                campaignPayload = campaignPayload,
                campaignExtra = campaignExtra,
            )
        }

    private companion object {
        const val TYPE_VAST = "vast"
    }
}
