/*
 * Converts the remote feed configuration DTOs into domain value objects and fills defaults for
 * missing fields. transform is the entry point. It maps the root request data, the filters and the
 * tabs. A tab carries its own request data and its own filters, so mapRequestData is reused at
 * every level. A missing autoloading flag becomes true, a missing article flag becomes false, and
 * a missing request target falls back to the V3_ADS path. A missing list or data block stays null
 * rather than becoming empty.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.mapper

import androidx.annotation.VisibleForTesting
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedAdQueryParamsConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestArticleConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestRewardedContentConfig

class FeedRemoteConfigMapper {
    companion object {
        /**
         * Exposed so tests can check the fallback used when autoLoadingEnabled is absent.
         */
        @VisibleForTesting
        const val DEFAULT_AUTOLOADING_ENABLED = true
    }

    /**
     * A null DTO yields null, but a present DTO always yields ad, article and rewarded-content
     * configs, even if their own DTOs are missing.
     */
    private fun mapRequestData(dto: com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData?): FeedRequestData? =
        dto?.let {
            FeedRequestData(
                mapAdConfig(it.adConfig),
                mapArticleConfig(it.contentConfig),
                mapRewardedContentConfig(it.rewardedContentConfig),
                RequestTarget.map(it.requestTarget ?: RequestTarget.V3_ADS.path),
            )
        }

    /**
     * Each tab maps its data and filters independently, so a tab without data gets null request
     * data, not the root's.
     */
    private fun mapTabConfigs(dto: List<FeedTabConfig>?): List<com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedTabConfig>? =
        dto
            ?.map {
                com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject
                    .FeedTabConfig(it.name, mapRequestData(it.data), mapFilterConfigs(it.filters))
            }

    /**
     * Only the autoloading flag gets a non-null default here; data, filters and tabs stay null
     * when absent.
     */
    fun transform(dto: com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig): FeedRemoteConfig =
        FeedRemoteConfig(
            dto.autoLoadingEnabled ?: DEFAULT_AUTOLOADING_ENABLED,
            mapRequestData(dto.data),
            mapFilterConfigs(dto.filters),
            mapTabConfigs(dto.tabs),
        )

    /**
     * Always returns a config; with a null DTO, all three query parameter lists are null.
     */
    private fun mapAdConfig(dto: com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestAdConfig?): FeedRequestAdConfig {
        val categories = dto?.queryParams?.categories
        val cpsCategories = dto?.queryParams?.cpsCategories
        val revenueTypes = dto?.queryParams?.revenueTypes

        return FeedRequestAdConfig(
            FeedAdQueryParamsConfig(
                revenueTypes,
                categories,
                cpsCategories,
            ),
        )
    }

    /**
     * Articles are off unless the remote config explicitly enables them.
     */
    private fun mapArticleConfig(dto: FeedRequestContentConfig?): FeedRequestArticleConfig {
        val isArticleEnabled = dto?.enabled ?: false
        return FeedRequestArticleConfig(isArticleEnabled)
    }

    private fun mapRewardedContentConfig(
        dto: com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestRewardedContentConfig?,
    ): FeedRequestRewardedContentConfig {
        // Each raw value goes through AdnetworkCampaignType.from; a missing list stays null rather
        // than empty.
        val rewardedContentAdnetworkCampaignTypes =
            dto?.adnetworkCampaignTypes?.map {
                AdnetworkCampaignType.from(it)
            }
        val forceRevenueTypes = dto?.forceRevenueTypes

        return FeedRequestRewardedContentConfig(rewardedContentAdnetworkCampaignTypes, forceRevenueTypes)
    }

    /**
     * Filter request data is mapped through the same path as the root, so it gets the same
     * defaults.
     */
    private fun mapFilterConfigs(dto: List<FeedFilterConfig>?): List<com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedFilterConfig>? =
        dto
            ?.map {
                com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject
                    .FeedFilterConfig(it.name, mapRequestData(it.data))
            }
}
