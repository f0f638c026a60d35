package com.zenvitec.buzzad.benefit.presentation.article

import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.network.AdServiceApi
import io.reactivex.schedulers.Schedulers

/**
 * Loads a unit's articles; the listener hears once, on an I/O thread.
 */
class NativeArticleLoader(private val unitId: String) {
    interface OnArticlesLoadedListener {
        fun onArticlesLoaded(loadedArticles: Collection<NativeArticle>)
        fun onLoadError(error: AdError)
    }

    fun loadArticles(
        listener: OnArticlesLoadedListener,
        count: Int,
        categories: Array<String>?,
        refresh: Boolean,
    ) {
        if (!BuzzBenefitInternal.isInitialized()) {
            listener.onLoadError(AdError(AdError.AdErrorType.NOT_INITIALIZED))
            return
        }
        val core = BuzzBenefitInternal.getCore()
        core.retrofit.create(AdServiceApi::class.java)
            .loadArticles(core.authManager.getAuthToken().token.orEmpty(), unitId, count, categories?.joinToString(","), refresh)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response -> listener.onArticlesLoaded(response.articles.orEmpty().map { NativeArticle(unitId, it) }) },
                { error -> listener.onLoadError(AdsLoader.toAdError(error)) },
            )
    }
}
