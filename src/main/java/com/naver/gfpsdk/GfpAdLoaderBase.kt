package com.naver.gfpsdk

import android.content.Context

/**
 * Loads the ads of one ad unit through a UnifiedAdApi: the builder says which kinds of ads the app
 * takes and who hears of them; each loadAd starts a new mediation.
 */
abstract class GfpAdLoaderBase(protected val unifiedAdApi: UnifiedAdApi) {

    fun loadAd() {
        unifiedAdApi.requestAd(null)
    }

    /** Stops the running mediation and releases its adapter. */
    fun cancel() {
        unifiedAdApi.stopMediation()
    }

    val responseInfo: GfpResponseInfo?
        get() = unifiedAdApi.responseInfo

    abstract class BuilderBase(context: Context, adParam: AdParam) {
        protected val unifiedAdApi = UnifiedAdApi(context, adParam)

        abstract fun getBuilder(): BuilderBase

        fun withBannerAd(options: GfpBannerAdOptions, listener: GfpBannerAd.OnBannerAdViewLoadedListener): BuilderBase {
            unifiedAdApi.loadBannerAd(options, listener)
            return getBuilder()
        }

        fun withNativeSimpleAd(
            options: GfpNativeSimpleAdOptions,
            listener: GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener
        ): BuilderBase {
            unifiedAdApi.loadNativeSimpleAd(options, listener)
            return getBuilder()
        }

        fun withAdListener(listener: AdEventListener): BuilderBase {
            unifiedAdApi.setAdEventListener(listener)
            return getBuilder()
        }

        /** A timeout of 0 or less leaves the SDK's unified request timeout. */
        fun withTimeoutMillis(timeoutMillis: Long): BuilderBase {
            unifiedAdApi.requestTimeout = timeoutMillis
            return getBuilder()
        }

        fun build(): GfpAdLoader = GfpAdLoader(unifiedAdApi)
    }
}
