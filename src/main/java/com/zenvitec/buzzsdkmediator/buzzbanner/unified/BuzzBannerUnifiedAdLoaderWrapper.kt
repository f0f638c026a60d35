/*
 * Adapts the BuzzBanner unified ad loader to the mediator's own listener, ad-type and error types.
 * The underlying loader is created only when BuzzBannerWrapper reports the SDK as integrated.
 * Loader callbacks are forwarded to the caller's listener. An interstitial load stores an executor
 * wrapper that showInterstitial later uses, and close, failure and onDestroy clear it. The
 * expected order is construct, requestAds, wait for onInterstitialLoaded, then showInterstitial.
 * Lifecycle calls pass through and become no-ops, or reported failures, when no loader exists.
 */
package com.zenvitec.buzzsdkmediator.buzzbanner.unified

import android.app.Activity
import android.view.View

import androidx.annotation.RestrictTo

import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.interstitial.BuzzBannerInterstitialAdType
import com.zenvitec.buzzbanner.unified.BuzzBannerUnifiedAdLoader
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerWrapper
import com.zenvitec.buzzsdkmediator.buzzbanner.interstitial.BuzzBannerInterstitialAdTypeWrapper

/**
 * Holds at most one loaded interstitial at a time, because each onInterstitialLoaded overwrites
 * the previously cached executor wrapper.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class BuzzBannerUnifiedAdLoaderWrapper(
    ownerActivity: Activity,
    groupId: String,
    private val listener: BuzzBannerUnifiedListener,
) {
    /**
     * Stays null when the SDK is not integrated, so every public method either null-safe-calls it
     * or reports failure instead of touching the BuzzBanner loader.
     */
    private var adLoader: BuzzBannerUnifiedAdLoader? = null
    /**
     * Written only by onInterstitialLoaded and cleared on close, failure and onDestroy;
     * showInterstitial reads it to choose between showing and reporting failure.
     */
    private var cachedInterstitialExecutor: BuzzBannerInterstitialExecutorWrapper? = null

    init {
        if (BuzzBannerWrapper.isIntegrated()) {
            adLoader =
                BuzzBannerUnifiedAdLoader(
                    ownerActivity,
                    groupId,
                    object : BuzzBannerUnifiedAdLoader.BuzzBannerUnifiedListener {
                        override fun onBannerLoaded(placementId: String, adView: View) {
                            listener.onBannerLoaded(placementId, adView)
                        }

                        override fun onInterstitialLoaded(
                            placementId: String,
                            executor: BuzzBannerUnifiedAdLoader.BuzzBannerInterstitialExecutor,
                            adType: BuzzBannerInterstitialAdType,
                        ) {
                            // Assigned before notifying the listener, so a listener calling
                            // showInterstitial from inside this callback already finds the
                            // executor; the !! below reads the value just assigned.
                            cachedInterstitialExecutor = BuzzBannerInterstitialExecutorWrapper(executor)
                            listener.onInterstitialLoaded(
                                placementId,
                                cachedInterstitialExecutor!!,
                                BuzzBannerInterstitialAdTypeWrapper.map(adType),
                            )
                        }

                        override fun onInterstitialOpened(placementId: String) {
                            listener.onInterstitialOpened(placementId)
                        }

                        override fun onInterstitialClosed(
                            placementId: String,
                            completed: Boolean,
                        ) {
                            listener.onInterstitialClosed(placementId, completed)
                            // Cleared after forwarding, so a later showInterstitial reports "no
                            // loaded interstitial" instead of reusing the closed ad's executor.
                            cachedInterstitialExecutor = null
                        }

                        override fun onClicked(placementId: String) {
                            listener.onClicked(placementId)
                        }

                        // Copies the SDK error code and message into the mediator AdError. Any
                        // failure, including a banner one, also discards a pending interstitial.
                        override fun onFailed(error: AdError) {
                            listener.onFailed(
                                com.zenvitec.buzzsdkmediator.buzzbanner.AdError(
                                    error.errorCode,
                                    error.errorMessage,
                                ),
                            )
                            cachedInterstitialExecutor = null
                        }
                    },
                )
        } else {
            // Only logs here; the listener hears about the missing integration later, when
            // requestAds is called.
            BuzzLog.w(
                tag = TAG,
                message = "BuzzBannerUnifiedAdLoader init failed. BuzzBanner is not integrated.",
            )
        }
    }

    fun onPause() {
        adLoader?.onPause()
    }

    fun onResume() {
        adLoader?.onResume()
    }

    fun requestAds() {
        // Failure is delivered synchronously through the listener within this call rather than
        // thrown.
        if (adLoader == null) {
            listener.onFailed(
                com.zenvitec.buzzsdkmediator.buzzbanner.AdError(
                    errorMessage = "requestAds failed. BuzzBanner is not integrated.",
                ),
            )
            BuzzLog.w(
                tag = TAG,
                message = "requestAds failed. BuzzBannerUnifiedAdLoader is not initialized.",
            )
        } else {
            adLoader?.requestAds()
        }
    }

    fun onDestroy() {
        adLoader?.onDestroy()
        // Dropping the executor makes a showInterstitial after destroy take the failure branch
        // instead of calling into the destroyed loader.
        cachedInterstitialExecutor = null
    }

    fun showInterstitial() {
        // Reports failure through the same onFailed callback used for load errors, so callers
        // cannot tell the two apart by callback alone.
        if (cachedInterstitialExecutor == null) {
            listener.onFailed(
                com.zenvitec.buzzsdkmediator.buzzbanner.AdError(
                    errorMessage = "showInterstitial failed. no loaded interstitial.",
                ),
            )
            BuzzLog.w(
                tag = TAG,
                message = "showInterstitial failed. cachedInterstitialExecutor is null.",
            )
        } else {
            cachedInterstitialExecutor?.show()
        }
    }

    /**
     * Being an inner class, each instance keeps a reference to its enclosing loader wrapper.
     */
    inner class BuzzBannerInterstitialExecutorWrapper(
        val executor: BuzzBannerUnifiedAdLoader.BuzzBannerInterstitialExecutor,
    ) {
        fun show() {
            executor.show()
        }
    }

    /**
     * Implementers must supply onBannerLoaded, onInterstitialLoaded and onFailed; the open, close
     * and click callbacks default to empty bodies.
     */
    interface BuzzBannerUnifiedListener {
        fun onBannerLoaded(
            placementId: String,
            adView: View,
        )

        fun onInterstitialLoaded(
            placementId: String,
            executor: BuzzBannerInterstitialExecutorWrapper,
            adType: BuzzBannerInterstitialAdTypeWrapper,
        )

        fun onInterstitialOpened(placementId: String) {}

        fun onInterstitialClosed(
            placementId: String,
            completed: Boolean,
        ) {}

        fun onClicked(placementId: String) {}

        fun onFailed(error: com.zenvitec.buzzsdkmediator.buzzbanner.AdError)
    }

    companion object {
        const val TAG = "BuzzBannerUnifiedAdLoaderWrapper"
    }
}
