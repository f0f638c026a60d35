package com.zenvitec.buzzad.benefit.presentation.feed.data.service

import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Picks the cached rows a request asks for. An ad stays when its revenue type is asked for (or
 * no types are given), or forced; a "cps" ad also needs its category among cpsCategories, when
 * given; an ad with a network campaign type needs it among adnetworkCampaignTypes, when given.
 * Articles stay only when asked for; banners always.
 */
class FeedItemFilterService {
    fun filter(
        items: List<FeedListItem>,
        revenueTypes: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueType: Array<String>?,
    ): List<FeedListItem> = items.filter { item ->
        when (item) {
            is FeedListItem.AdItem -> {
                val ad = item.ad
                val forced = forceRevenueType?.contains(ad.revenueType) == true
                val typeAsked = revenueTypes == null || revenueTypes.contains(ad.revenueType)
                val cpsAsked = ad.revenueType != "cps" || cpsCategories == null || cpsCategories.contains(ad.category)
                val networkAsked = ad.adnetworkCampaignType == null || adnetworkCampaignTypes.isEmpty() ||
                    adnetworkCampaignTypes.contains(AdnetworkCampaignType.from(ad.adnetworkCampaignType))
                forced || (typeAsked && cpsAsked && networkAsked)
            }
            is FeedListItem.ArticleItem -> loadArticles
            FeedListItem.BannerItem -> true
        }
    }
}
