/*
 * Keeps feed items in an in-memory list and returns them filtered, with no network or disk access.
 * save appends items and reset empties the list. load optionally clears the list first, then
 * passes the whole list and the request filters to FeedItemFilterService. Items must be saved
 * before a load can return them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.data.service.FeedItemFilterService
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

/**
 * Cache datasource for [FeedListItem]s.
 */
class CacheFeedItemDataSource : FeedItemDataSource {
    /**
     * The only store of items, shared by load, save and reset; it lives as long as this instance.
     */
    private val feedItems = mutableListOf<FeedListItem>()
    private val filterService = FeedItemFilterService()

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueType: Array<String>?
    ): Single<List<FeedListItem>> {
        // When refresh is true the list is emptied first, so the filter runs on an empty list and
        // the result is always empty.
        if (refresh) reset()
        return Single.just(
            filterService.filter(feedItems, revenueTypes, cpsCategories, loadArticles, adnetworkCampaignTypes, forceRevenueType)
        )
    }

    override fun reset() {
        feedItems.clear()
    }

    /**
     * Appends without checking for duplicates, so saving the same item twice keeps both copies.
     */
    override fun save(feedListItems: List<FeedListItem>) {
        feedItems.addAll(feedListItems)
    }

    companion object
}
