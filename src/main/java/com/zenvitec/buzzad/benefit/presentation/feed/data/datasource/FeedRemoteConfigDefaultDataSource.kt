/*
 * Supplies a feed remote config that is built entirely in code and needs no storage or network,
 * for use when no other config source has one. The config has ad removal switched on, leaves
 * infinite scroll and revenue-type highlight mappings null, and defines a single tab with seven
 * filters. In every filter only the strict revenue-type list is set, and the include and exclude
 * lists are null. Each filter pairs that list with a product flag, a list of rewarded content type
 * numbers and an API path.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedAdQueryParamsConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestRewardedContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import io.reactivex.Single

/**
 * 코드에 고정된 기본 feed remote config를 제공합니다.
 */
internal class FeedRemoteConfigDefaultDataSource : FeedRemoteConfigReadOnlyDataSource {

    /**
     * The property is read while load is called, so each call builds a new record and wraps it in
     * a Single that succeeds at once and never fails.
     */
    override fun load(): Single<FeedRemoteConfigRecord> = Single.just(defaultConfig)

    /**
     * Because this is a getter with no backing field, each access builds the whole object tree
     * again rather than sharing one instance. The unit ID is the fixed "DEFAULT_UNIT_ID", not the
     * caller's unit, and expiresAt is not passed, so it takes the constructor's default. Only the
     * first filter sets includesProduct to true. Only the "콘텐츠적립" filter uses the path
     * "api/v3/contents", and the other six use "api/v3/ads". The first two filters list rewarded
     * content types 0 to 3. The "콘텐츠적립" filter lists 2 and 3 and passes a second positional list,
     * ["cpcquiz"]. The rest list 0 and 1. Revenue types overlap between filters: "cpm" and "cpc"
     * appear in both "클릭적립" and "콘텐츠적립", and "cpcquiz" appears in "참여적립" and "콘텐츠적립". An item of
     * those types can therefore match more than one filter. To change the default tabs, edit this
     * tree, keeping the order of the filters list, since it decides the order of the filters in
     * the tab.
     */
    private val defaultConfig: FeedRemoteConfigRecord
        get() = FeedRemoteConfigRecord(
            unitId = "DEFAULT_UNIT_ID",
            config = FeedRemoteConfig(
                isAdRemove = true,
                isInfiniteScrollEnabled = null,
                revenueTypeHighlightMappings = null,
                tabs = listOf(
                    FeedTabConfig(
                        name = "광고 적립",
                        filters = listOf(
                            FeedFilterConfig(
                                name = "전체",
                                requestData = FeedRequestData(
                                    ad = FeedRequestAdConfig(
                                        publisherDefine = FeedAdQueryParamsConfig(
                                            strictRevenueTypeFilter = listOf("-cps"),
                                            includeRevenueTypeFilter = null,
                                            excludeRevenueTypeFilter = null,
                                        )
                                    ),
                                    content = FeedRequestContentConfig(
                                        includesProduct = true
                                    ),
                                    rewardedContent = FeedRequestRewardedContentConfig(
                                        rewardedContentTypes = listOf(0, 1, 2, 3)
                                    ),
                                    path = "api/v3/ads",
                                )
                            ),
                            FeedFilterConfig(
                                name = "클릭적립",
                                requestData = FeedRequestData(
                                    ad = FeedRequestAdConfig(
                                        publisherDefine = FeedAdQueryParamsConfig(
                                            strictRevenueTypeFilter = listOf("cpm", "cpc"),
                                            includeRevenueTypeFilter = null,
                                            excludeRevenueTypeFilter = null,
                                        )
                                    ),
                                    content = FeedRequestContentConfig(
                                        includesProduct = false
                                    ),
                                    rewardedContent = FeedRequestRewardedContentConfig(
                                        rewardedContentTypes = listOf(0, 1, 2, 3)
                                    ),
                                    path = "api/v3/ads",
                                )
                            ),
                            FeedFilterConfig(
                                name = "참여적립",
                                requestData = FeedRequestData(
                                    ad = FeedRequestAdConfig(
                                        publisherDefine = FeedAdQueryParamsConfig(
                                            strictRevenueTypeFilter = listOf(
                                                "cpi",
                                                "cpa",
                                                "cpq",
                                                "cpe",
                                                "cpqlite",
                                                "cpcquiz"
                                            ),
                                            includeRevenueTypeFilter = null,
                                            excludeRevenueTypeFilter = null,
                                        )
                                    ),
                                    content = FeedRequestContentConfig(
                                        includesProduct = false
                                    ),
                                    rewardedContent = FeedRequestRewardedContentConfig(
                                        rewardedContentTypes = listOf(0, 1)
                                    ),
                                    path = "api/v3/ads",
                                )
                            ),
                            FeedFilterConfig(
                                name = "SNS적립",
                                requestData = FeedRequestData(
                                    ad = FeedRequestAdConfig(
                                        publisherDefine = FeedAdQueryParamsConfig(
                                            strictRevenueTypeFilter = listOf(
                                                "cpk",
                                                "cpl",
                                                "cpinsta",
                                                "cpyoutube",
                                                "cpylike",
                                                "cptiktok",
                                                "cpnstore"
                                            ),
                                            includeRevenueTypeFilter = null,
                                            excludeRevenueTypeFilter = null,
                                        )
                                    ),
                                    content = FeedRequestContentConfig(
                                        includesProduct = false
                                    ),
                                    rewardedContent = FeedRequestRewardedContentConfig(
                                        rewardedContentTypes = listOf(0, 1)
                                    ),
                                    path = "api/v3/ads",
                                )
                            ),
                            FeedFilterConfig(
                                name = "영상적립",
                                requestData = FeedRequestData(
                                    ad = FeedRequestAdConfig(
                                        publisherDefine = FeedAdQueryParamsConfig(
                                            strictRevenueTypeFilter = listOf("cpy"),
                                            includeRevenueTypeFilter = null,
                                            excludeRevenueTypeFilter = null,
                                        )
                                    ),
                                    content = FeedRequestContentConfig(
                                        includesProduct = false
                                    ),
                                    rewardedContent = FeedRequestRewardedContentConfig(
                                        rewardedContentTypes = listOf(0, 1)
                                    ),
                                    path = "api/v3/ads",
                                )
                            ),
                            FeedFilterConfig(
                                name = "콘텐츠적립",
                                requestData = FeedRequestData(
                                    ad = FeedRequestAdConfig(
                                        publisherDefine = FeedAdQueryParamsConfig(
                                            strictRevenueTypeFilter = listOf("cpm","cpc","cpcquiz"),
                                            includeRevenueTypeFilter = null,
                                            excludeRevenueTypeFilter = null,
                                        )
                                    ),
                                    content = FeedRequestContentConfig(
                                        includesProduct = false
                                    ),
                                    rewardedContent = FeedRequestRewardedContentConfig(
                                        rewardedContentTypes = listOf(2,3),
                                        listOf("cpcquiz"),
                                    ),
                                    path = "api/v3/contents",
                                )
                            ),
                            FeedFilterConfig(
                                name = "쇼핑적립",
                                requestData = FeedRequestData(
                                    ad = FeedRequestAdConfig(
                                        publisherDefine = FeedAdQueryParamsConfig(
                                            strictRevenueTypeFilter = listOf("cps"),
                                            includeRevenueTypeFilter = null,
                                            excludeRevenueTypeFilter = null,
                                        )
                                    ),
                                    content = FeedRequestContentConfig(
                                        includesProduct = false
                                    ),
                                    rewardedContent = FeedRequestRewardedContentConfig(
                                        rewardedContentTypes = listOf(0, 1)
                                    ),
                                    path = "api/v3/ads",
                                )
                            ),
                        )
                    )
                )
            )
        )

    /**
     * This is an empty companion object, so code outside the class can attach extension members to
     * FeedRemoteConfigDefaultDataSource.Companion.
     */
    companion object
}
