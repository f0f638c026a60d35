/*
 * Wraps ADCash's UnifiedAdLoader for one activity and ad group, translating its callbacks into
 * BuzzBannerUnifiedListener calls that use this SDK's own types. Loaded results are dispatched by
 * kind: banners hand over their view, interstitials arrive wrapped in an executor with a mapped ad
 * type, and native results are reported as failures. The public methods only forward to the ADCash
 * loader, so the owner drives requestAds and passes the activity's pause, resume and destroy calls
 * through.
 */
package com.zenvitec.buzzbanner.unified

import android.app.Activity
import android.view.View

import com.zenrovel.adcash.AdResult
import com.zenrovel.adcash.loader.InterstitialAdLoader
import com.zenrovel.adcash.loader.UnifiedAdLoader
import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.interstitial.BuzzBannerInterstitialAdType

class BuzzBannerUnifiedAdLoader(
    ownerActivity: Activity,
    groupId: String,
    listener: BuzzBannerUnifiedListener,
) {
    /**
     * Built once in init and never replaced.
     */
    private val adLoader: UnifiedAdLoader

    interface BuzzBannerUnifiedListener {
        fun onBannerLoaded(
            placementId: String,
            adView: View,
        )

        fun onInterstitialLoaded(
            placementId: String,
            executor: BuzzBannerInterstitialExecutor,
            adType: BuzzBannerInterstitialAdType,
        )

        fun onFailed(error: AdError)

        /**
         * The empty default bodies let an implementer override only onBannerLoaded,
         * onInterstitialLoaded and onFailed.
         */
        fun onInterstitialOpened(placementId: String) {
        }

        fun onInterstitialClosed(
            placementId: String,
            completed: Boolean,
        ) {
        }

        fun onClicked(placementId: String) {
        }
    }

    init {
        this.adLoader =
            UnifiedAdLoader(
                ownerActivity,
                groupId,
                object : UnifiedAdLoader.UnifiedAdListener {
                    override fun onLoaded(
                        placementId: String,
                        result: AdResult,
                    ) {
                        // Picks the listener callback from the runtime subtype of the ADCash
                        // result.
                        when (result) {
                            is AdResult.Banner -> {
                                listener.onBannerLoaded(placementId, result.adView)
                            }
                            is AdResult.Interstitial -> {
                                listener.onInterstitialLoaded(
                                    placementId = placementId,
                                    executor = BuzzBannerInterstitialExecutor(result.executor),
                                    adType = BuzzBannerInterstitialAdType.map(result.adType),
                                )
                            }
                            is AdResult.Native -> {
                                // A native result is turned into a failure with code 0, and its
                                // placement id is not passed on.
                                listener.onFailed(AdError(0, "unsupported ad format: native"))
                            }
                        }
                    }

                    override fun onFailed(error: com.zenrovel.adcash.AdError) {
                        // The ADCash error is converted with AdError.map, so the listener only
                        // sees this SDK's AdError.
                        listener.onFailed(AdError.map(error))
                    }

                    override fun onClicked(placementId: String) {
                        listener.onClicked(placementId)
                    }

                    override fun onInterstitialOpened(placementId: String) {
                        listener.onInterstitialOpened(placementId)
                    }

                    override fun onInterstitialClosed(
                        placementId: String,
                        completed: Boolean,
                    ) {
                        listener.onInterstitialClosed(placementId, completed)
                    }
                },
            )
    }

    /**
     * Results arrive asynchronously through the listener built in init, not as a return value.
     */
    fun requestAds() {
        adLoader.requestAds()
    }

    fun onPause() {
        adLoader.onPause()
    }

    fun onResume() {
        adLoader.onResume()
    }

    fun onDestroy() {
        adLoader.onDestroy()
    }

    /**
     * Being inner, each executor keeps a reference to its enclosing loader; show delegates
     * straight to the ADCash executor, which stays reachable through the public executor property.
     */
    inner class BuzzBannerInterstitialExecutor(val executor: InterstitialAdLoader.InterstitialExecutor) {
        fun show() {
            executor.show()
        }
    }
}
