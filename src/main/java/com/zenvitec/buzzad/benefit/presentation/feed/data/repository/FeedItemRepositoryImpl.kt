/*
 * Serves feed items from a remote source or from a cache source, both read with the same request
 * fields. A remote success is saved to the cache first. Both paths then pass the list through
 * BannerBlender when banners are active, using the configured first position and ratio. reset
 * clears both sources.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.feed.blender.BannerBlender
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import io.reactivex.Single

class FeedItemRepositoryImpl(
    private val cacheFeedItemDataSource: FeedItemDataSource,
    private val remoteFeedItemDataSource: FeedItemDataSource,
    private val benefitSettings: BenefitSettings
) : FeedItemRepository {

    /**
     * Built once with the settings object, while the banner flag, position and ratio are read
     * again on every emission below.
     */
    private val bannerBlender = BannerBlender(benefitSettings)

    override fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        // Arguments are passed positionally in the same order as in loadCache; keep both calls
        // aligned with the parameter order of FeedItemDataSource.load.
        return remoteFeedItemDataSource.load(
            feedLoadRequest.refresh,
            feedLoadRequest.revenueTypes,
            feedLoadRequest.categories,
            feedLoadRequest.cpsCategories,
            feedLoadRequest.loadArticles,
            feedLoadRequest.requestTarget,
            feedLoadRequest.adnetworkCampaignTypes,
            feedLoadRequest.forceRevenueTypes
        ).doOnSuccess {
            // The cache receives the list before banner blending, so loadCache blends it on read
            // without banners being added twice.
            cacheFeedItemDataSource.save(it)
        }.flatMap {
            // Works like a map: the list comes back blended, or unchanged when banners are
            // inactive.
            Single.just(
                if (benefitSettings.isBannerActive) {
                    bannerBlender(
                        it,
                        benefitSettings.bannerFirstPosition,
                        benefitSettings.bannerRatio,
                    )
                } else {
                    it
                }
            )
        }
    }

    override fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        return cacheFeedItemDataSource.load(
            feedLoadRequest.refresh,
            feedLoadRequest.revenueTypes,
            feedLoadRequest.categories,
            feedLoadRequest.cpsCategories,
            feedLoadRequest.loadArticles,
            feedLoadRequest.requestTarget,
            feedLoadRequest.adnetworkCampaignTypes,
            feedLoadRequest.forceRevenueTypes
        ).flatMap {
            Single.just(
                if (benefitSettings.isBannerActive) {
                    bannerBlender(
                        it,
                        benefitSettings.bannerFirstPosition,
                        benefitSettings.bannerRatio,
                    )
                } else {
                    it
                }
            )
        }
    }

    override fun reset() {
        cacheFeedItemDataSource.reset()
        remoteFeedItemDataSource.reset()
    }
}
