/*
 * Runs the ad sequence for a cash box screen. The open chain loads a 300x250 popup banner, then an
 * open interstitial, and reports the result and the banner view to a Callback. A separate close
 * flow shows an interstitial and then finishes the owner activity. Each ad set's adUse flag and
 * placementId decide whether a loader is built, and its adPass flag decides whether a failure or a
 * missing loader lets the chain continue as a success. Each request method returns early, with no
 * callback, once the owner activity is finishing.
 */
package com.zenrovel.cashblock.unit.cashbox.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetClose
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetOpen
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetPopup
import com.zenrovel.cashblock.library.component.dialog.view.DialogLoadingView
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.adcash.InterstitialAdType
import com.zenrovel.adcash.loader.BannerAdLoader
import com.zenrovel.adcash.loader.InterstitialAdLoader
import com.zenrovel.cashblock.unit.cashbox.CashBoxSettings

/**
 * The owner activity hosts every loader, and the close flow also finishes it.
 */
internal class CashBoxAdsController(
    private val ownerActivity: Activity,
    private val openInterstitialSet: RewardBoxAdSetOpen,
    private val closeInterstitialSet: RewardBoxAdSetClose,
    private val popupBannerSet: RewardBoxAdSetPopup,
    private val callback: Callback
) {

    /**
     * Simple class name, used as the log source for every pixel.info call here.
     */
    private val sourceName = this::class.java.simpleName
    /**
     * Loader fields hold the current loaders so requestOpenAds and onDestroy can release them;
     * null means no loader of that kind is active.
     */
    private var openInterstitialLoader: InterstitialAdLoader? = null
    private var popupBannerLoader: BannerAdLoader? = null
    private var closeInterstitialLoader: InterstitialAdLoader? = null

    /**
     * Handler bound to the main looper; posting through it keeps dialog and activity calls on the
     * UI thread whatever thread a listener is called on.
     */
    class MainLooperHandler : Handler(Looper.getMainLooper())

    private val weakHandler: MainLooperHandler = MainLooperHandler()

    /**
     * Releases all three loaders and clears their fields; call when the host is torn down.
     */
    fun onDestroy() {
        /**
         * Exceptions thrown while destroying a loader are swallowed, so teardown never throws to
         * the caller.
         */
        runCatching {
            this.openInterstitialLoader?.onDestroy()
            this.openInterstitialLoader = null
            this.popupBannerLoader?.onDestroy()
            this.popupBannerLoader = null
            this.closeInterstitialLoader?.onDestroy()
            this.closeInterstitialLoader = null
        }
    }

    /**
     * The open chain reports its outcome through one of these two methods.
     */
    interface Callback {
        fun onAdSetLoadCompleted(complete: Boolean, popupAdView: View?)
        fun onAdSetLoadFailed()
    }

    /**
     * Second stage of the open chain; popupAdView is the banner from the first stage, or null when
     * the banner was skipped or passed, and it is forwarded unchanged on every completion path.
     */
    private fun requestInterstitial(popupAdView: View?) {
        if (this.ownerActivity.isFinishing) {
            CashBoxSettings.pixel.info(source = this.sourceName) {
                "requestInterstitial 'owner activity is finished'"
            }
            return
        }
        CashBoxSettings.pixel.info(source = this.sourceName) {
            "requestInterstitial"
        }
        // A loader is built only when the set is in use and has a placement; otherwise the
        // fallback below decides the outcome.
        if (this.openInterstitialSet.adUse && this.openInterstitialSet.placementId.isNotEmpty()) {
            this.openInterstitialLoader = InterstitialAdLoader(
                activity = this.ownerActivity,
                placementId = this.openInterstitialSet.placementId,
                listener = object : InterstitialAdLoader.InterstitialListener {
                    override fun onLoaded(
                        executor: InterstitialAdLoader.InterstitialExecutor,
                        adType: InterstitialAdType
                    ) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "open-ads-set::onLoaded 'owner activity is finishing(${ownerActivity.isFinishing}) -> { ads-type: ${adType.name} }"
                        }
                        // The ad is shown only while the activity is alive; if it is finishing, no
                        // callback follows from this load.
                        if (!ownerActivity.isFinishing) {
                            executor.show()
                        }
                    }

                    override fun onClosed(complete: Boolean) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "open-ads-set::onClosed { completed: $complete }"
                        }
                        // The loader's complete flag is passed through as is, so completion can be
                        // reported with complete = false.
                        this@CashBoxAdsController.callback.onAdSetLoadCompleted(
                            complete = complete,
                            popupAdView = popupAdView
                        )
                    }

                    override fun onFailed(error: AdError) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "open-ads-set::onFailed { error: $error, addPass: ${openInterstitialSet.adPass} }"
                        }
                        // adPass turns a load failure into a completion with complete = true, so
                        // the caller proceeds as if the ad had run.
                        if (openInterstitialSet.adPass) {
                            this@CashBoxAdsController.callback.onAdSetLoadCompleted(
                                complete = true,
                                popupAdView = popupAdView
                            )
                        } else {
                            this@CashBoxAdsController.callback.onAdSetLoadFailed()
                        }
                    }

                    override fun onClicked() {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "open-ads-set::onClicked 'owner activity is finishing(${ownerActivity.isFinishing})"
                        }
                    }

                    override fun onOpened() {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "open-ads-set::onOpened 'owner activity is finishing(${ownerActivity.isFinishing})"
                        }
                    }
                }
            )
        }
        // no loader was created: fail or pass depending on the ad set's pass rule
        this.openInterstitialLoader?.requestAd()
            ?: if (this.openInterstitialSet.adUse && !this.openInterstitialSet.adPass) {
                // Example: adUse true with an empty placementId and adPass false reports failure;
                // adUse false completes with complete = true whatever adPass is.
                this.callback.onAdSetLoadFailed()
            } else {
                this.callback.onAdSetLoadCompleted(complete = true, popupAdView = popupAdView)
            }
    }

    /**
     * First stage of the open chain; every non-failing outcome here leads into
     * requestInterstitial, so the interstitial is never requested before the banner result is
     * known.
     */
    private fun requestPopupBanner() {
        if (this.ownerActivity.isFinishing) {
            CashBoxSettings.pixel.info(source = this.sourceName) {
                "requestPopupBanner 'owner activity is finished'"
            }
            return
        }
        if (this.popupBannerSet.adUse && this.popupBannerSet.placementId.isNotEmpty()) {
            this.popupBannerLoader = BannerAdLoader(
                ownerActivity = this.ownerActivity,
                placementId = this.popupBannerSet.placementId,
                bannerAdSize = BannerAdSize.W300XH250,
                listener = object : BannerAdLoader.BannerListener {
                    // The banner is not shown here; its view is carried through the interstitial
                    // stage and handed to onAdSetLoadCompleted for the caller to place.
                    override fun onLoaded(adView: View, size: BannerAdSize) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "popup-ads-set::onLoaded 'owner activity is finishing(${ownerActivity.isFinishing})'"
                        }
                        if (!ownerActivity.isFinishing) {
                            // If the activity is finishing when the banner arrives, the chain
                            // stops without any callback.
                            this@CashBoxAdsController.requestInterstitial(popupAdView = adView)
                        }
                    }

                    override fun onClicked() {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "popup-ads-set::onClicked 'owner activity is finishing(${ownerActivity.isFinishing})"
                        }
                    }

                    override fun onFailed(error: AdError) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "popup-ads-set::onFailed { error: $error }"
                        }
                        // With adPass the chain continues without a popup view; without it the
                        // whole ad set fails and the interstitial is never requested.
                        if (popupBannerSet.adPass) {
                            CashBoxSettings.pixel.info(source = sourceName) {
                                "popup-ads-set::onFailed -> 'AD Pass'"
                            }
                            this@CashBoxAdsController.requestInterstitial(popupAdView = null)
                        } else {
                            CashBoxSettings.pixel.info(source = sourceName) {
                                "popup-ads-set::onFailed -> 'onAdSetLoadFailed'"
                            }
                            this@CashBoxAdsController.callback.onAdSetLoadFailed()
                        }
                    }
                }
            )
        }
        // no banner loader: fail, or continue with the interstitial without a popup view
        this.popupBannerLoader?.requestAd()
            ?: if (this.popupBannerSet.adUse && !this.popupBannerSet.adPass) {
                // Example: adUse false skips straight to the interstitial; adUse true with no
                // placement fails unless adPass is set.
                this.callback.onAdSetLoadFailed()
            } else {
                this.requestInterstitial(popupAdView = null)
            }
    }

    /**
     * Shows the close interstitial, if configured, and always ends by finishing the owner
     * activity, either right away or from a listener callback; loadingView is optional and only
     * shown while the close ad loads.
     */
    fun requestCloseAds(loadingView: DialogLoadingView? = null) {
        if (this.ownerActivity.isFinishing) {
            CashBoxSettings.pixel.info(source = this.sourceName) {
                "requestCloseAds 'owner activity is finished'"
            }
            return
        }
        if (this.closeInterstitialSet.adUse && this.closeInterstitialSet.placementId.isNotEmpty()) {
            // The loading dialog is shown only when a loader is built, and every listener path
            // other than onClicked dismisses it.
            loadingView?.show(canceledOnTouchOutside = false)
            this.closeInterstitialLoader = InterstitialAdLoader(
                activity = this.ownerActivity,
                placementId = this.closeInterstitialSet.placementId,
                listener = object : InterstitialAdLoader.InterstitialListener {
                    override fun onLoaded(
                        executor: InterstitialAdLoader.InterstitialExecutor,
                        adType: InterstitialAdType
                    ) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "closeAdCallback::onLoaded 'owner activity is finishing(${ownerActivity.isFinishing})"
                        }
                        if (!ownerActivity.isFinishing) {
                            // Dismissal and show are posted together so the dialog is gone before
                            // the ad appears.
                            weakHandler.post {
                                loadingView?.dismiss()
                                executor.show()
                            }
                        }
                    }

                    override fun onClosed(complete: Boolean) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "closeAdCallback::onClosed { complete:$complete }"
                        }
                        // Waits 250 ms after the ad closes before dismissing the dialog and
                        // finishing the activity.
                        this@CashBoxAdsController.weakHandler.postDelayed({
                            loadingView?.dismiss()
                            this@CashBoxAdsController.ownerActivity.finish()
                        }, 250)
                    }

                    override fun onFailed(error: AdError) {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "closeAdCallback::onFailed { AdError:${error} }"
                        }
                        // A failed close ad still finishes the activity, so leaving the screen
                        // never depends on an ad loading.
                        this@CashBoxAdsController.weakHandler.post {
                            loadingView?.dismiss()
                            this@CashBoxAdsController.ownerActivity.finish()
                        }
                    }

                    override fun onOpened() {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "closeAdCallback::onOpened 'owner activity is finishing(${ownerActivity.isFinishing})"
                        }
                        // Dismisses the loading dialog once the ad is on screen; the activity
                        // stays open until onClosed.
                        this@CashBoxAdsController.weakHandler.post {
                            loadingView?.dismiss()
                        }
                    }

                    override fun onClicked() {
                        CashBoxSettings.pixel.info(source = sourceName) {
                            "closeAdCallback::onClicked 'owner activity is finishing(${ownerActivity.isFinishing})"
                        }
                    }
                }
            )
        }
        // With no close loader, the activity finishes at once and the loading dialog is never
        // shown.
        this.closeInterstitialLoader?.requestAd()
            ?: this.ownerActivity.finish()
    }

    /**
     * Starts a fresh open chain; earlier open and popup loaders are destroyed and cleared first,
     * so only the loaders of this round remain referenced.
     */
    fun requestOpenAds() {
        this.openInterstitialLoader?.onDestroy()
        this.openInterstitialLoader = null
        this.popupBannerLoader?.onDestroy()
        this.popupBannerLoader = null
        this.requestPopupBanner()

    }
}
