/*
 * Builds feed items from the network by starting an ad request and, when asked, an article request
 * side by side, then blending whatever comes back into one list. The two requests answer through
 * listeners that write into shared local variables and call emitResult each time. emitResult waits
 * until every active side has answered, so whichever answers last triggers the single emission.
 * The ad error is raised only when there are no articles to fall back on. Otherwise the blender
 * combines the ads and articles, with an empty list for any side that failed. reset swaps in fresh
 * loaders, and save always throws, so this source can only be read.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.blender.Blender
import com.zenvitec.buzzad.benefit.presentation.feed.blender.DefaultBlender
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedAdTypeUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Loaders are vars so reset can replace them between loads; the blender and config stay fixed for
 * the object's life.
 */
internal class RemoteFeedItemDataSource constructor(
    private val feedConfig: FeedConfig,
    private val defaultBlender: Blender,
    private var adsLoader: AdsLoader,
    private var articlesLoader: NativeArticleLoader,
) : FeedItemDataSource {
    /**
     * Captured once so reset can rebuild loaders for the same unit without going back to
     * feedConfig.
     */
    private val unitId = feedConfig.unitId

    /**
     * Convenience path: the blender is seeded with the unit's benefit settings, and both loaders
     * are bound to the same unit id as the config.
     */
    constructor(
        feedConfig: FeedConfig,
        unitManager: UnitManager,
    ) : this(
        feedConfig,
        DefaultBlender(unitManager.getBenefitSettings(feedConfig.unitId)),
        AdsLoader(feedConfig.unitId),
        NativeArticleLoader(feedConfig.unitId),
    )

    companion object {
        // Runs once per subscription; the four nullable locals below are the state shared by all
        // listener callbacks, and each callback fills one slot before re-running emitResult.
        private fun emitAdsWithArticles(
            source: RemoteFeedItemDataSource,
            refresh: Boolean,
            revenueTypes: Array<String>?,
            categories: Array<String>?,
            cpsCategories: Array<String>?,
            requestTarget: RequestTarget,
            articlesEnabled: Boolean,
            emitter: SingleEmitter<List<FeedListItem>>,
        ) {
            // Null means "not answered yet"; a result and its error slot are never both set by the
            // same listener path.
            var ads: List<Ad>? = null
            var articles: List<NativeArticle>? = null
            var loadError: AdError? = null
            var articleError: AdError? = null

            val adsLoadListener =
                object : AdsLoader.OnAdsLoadedListener {
                    override fun onAdsLoaded(loadedAds: Collection<Ad>) {
                        // An empty ad response is turned into an EMPTY_RESPONSE error, so the feed
                        // can still succeed with articles alone if they load.
                        if (loadedAds.isEmpty()) {
                            onError(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
                            return
                        }
                        ads = loadedAds.toList()
                        source.emitResult(emitter, ads, articles, loadError, articleError, articlesEnabled, source.defaultBlender)
                    }

                    override fun onError(error: AdError) {
                        loadError = error
                        source.emitResult(emitter, ads, articles, loadError, articleError, articlesEnabled, source.defaultBlender)
                    }
                }

            val requestConfig =
                AdRequestConfig.Builder()
                    .count(null)
                    .supportedTypes(FeedAdTypeUseCase().getFeedAdTypes(source.feedConfig))
                    .refresh(refresh)
                    .revenueTypes(revenueTypes)
                    .categories(categories)
                    .cpsCategories(cpsCategories)
                    .build()
            // When articles are disabled this is the only request, and its callback alone decides
            // the outcome.
            source.adsLoader.load(adsLoadListener, requestConfig, requestTarget)

            if (articlesEnabled) {
                source.articlesLoader.loadArticles(
                    object : NativeArticleLoader.OnArticlesLoadedListener {
                        override fun onArticlesLoaded(loadedArticles: Collection<NativeArticle>) {
                            articles = loadedArticles.toList()
                            source.emitResult(emitter, ads, articles, loadError, articleError, articlesEnabled, source.defaultBlender)
                        }

                        override fun onLoadError(error: AdError) {
                            articleError = error
                            source.emitResult(emitter, ads, articles, loadError, articleError, articlesEnabled, source.defaultBlender)
                        }
                    },
                    30,
                    source.feedConfig.articleCategories,
                    refresh,
                )
            }
        }
    }

    /**
     * Single.create defers the work, so no request starts until something subscribes, and each new
     * subscription starts fresh requests.
     */
    private fun loadAdsWithArticle(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        articlesEnabled: Boolean,
        requestTarget: RequestTarget,
    ): Single<List<FeedListItem>> =
        Single.create { emitter ->
            emitAdsWithArticles(this, refresh, revenueTypes, categories, cpsCategories, requestTarget, articlesEnabled, emitter)
        }

    // Emits only once both the ads and (if enabled) the articles request have answered.
    private fun emitResult(
        emitter: SingleEmitter<List<FeedListItem>>,
        ads: List<Ad>?,
        articles: List<NativeArticle>?,
        loadError: AdError?,
        articleError: AdError?,
        articlesEnabled: Boolean,
        blender: Blender,
    ) {
        // Example with articles enabled: ads arrive first, articles still null and articleError
        // null, so this returns and the later article callback does the emitting.
        val articleReady = !articlesEnabled || articles != null || articleError != null
        if (!articleReady) {
            return
        }
        // Covers the opposite order: articles answered but the ad request has not, so wait for it.
        if (ads == null && loadError == null) {
            return
        }
        // Example: ads fail and articles load 5 items, so this is false and the result blends an
        // empty ad list with 5 articles; if articles also fail, the ad error is raised instead.
        val shouldFailOnAdError =
            loadError != null &&
                (
                    !articlesEnabled ||
                        articleError != null
                )
        if (shouldFailOnAdError) {
            // tryOnError returns quietly if the subscriber has already gone, instead of reporting
            // an undeliverable error.
            emitter.tryOnError(loadError)
        } else {
            // Ads succeeding while articles fail reaches here too, blending the ads with an empty
            // article list.
            emitter.onSuccess(blender.blend(feedConfig.unitId, ads ?: emptyList(), articles ?: emptyList()))
        }
    }

    /**
     * Only the first six arguments shape the request; loadArticles becomes the articlesEnabled
     * switch.
     */
    override fun load(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueType: Array<String>?,
    ): Single<List<FeedListItem>> =
        loadAdsWithArticle(
            refresh,
            revenueTypes,
            categories,
            cpsCategories,
            loadArticles,
            requestTarget,
        )

    /**
     * Later loads use these new loaders; a request already running keeps the listener it was
     * given.
     */
    override fun reset() {
        adsLoader = AdsLoader(unitId)
        articlesLoader = NativeArticleLoader(unitId)
    }

    override fun save(feedListItems: List<FeedListItem>) {
        // Always throws, so callers must persist items through a different data source.
        throw IllegalAccessException("Remote does not support saving items")
    }
}
