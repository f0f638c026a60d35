/*
 * Loads one native ad for a placement by trying a queue of provider objects in turn. requestAd
 * clears old providers, starts a new generation and asks the interactor for the ad unit setup.
 * Each matching placement becomes an APsspNative in nativeQueue, and all of them share one
 * callback tied to that generation. A non-blocked failure moves on to the next queued provider,
 * while a load destroys the ones still waiting. The host must forward onResume, onPause and
 * onDestroy so the current provider follows the lifecycle.
 */
package com.zenrovel.adcash.loader

import android.content.Context
import android.view.View
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.AppKeySetting
import com.zenrovel.adcash.biz.entity.app.AdsNetworkName
import com.zenrovel.adcash.biz.entity.app.AdsPlacementUnit
import com.zenrovel.adcash.biz.interact.entity.ResAdsUnit
import com.zenrovel.adcash.platform.library.network.capacitor.CapacitorFailure
import com.zenrovel.adcash.platform.library.network.capacitor.ICapacitorCallback
import com.zenrovel.adcash.platform.provider.adpopcorn.nativead.APsspNative
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.nativead.AdsviserNative
import com.zenrovel.adcash.platform.provider.basement.nativead.AdsviserNativeCallback
import com.zenrovel.adcash.platform.provider.basement.nativead.AdsviserNativeProperty
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

class NativeAdLoader(
    context: Context,
    private val placementId: String,
    private val listener: NativeListener,
) : BaseUnitConfig() {

    private val sourceName = "NativeAdLoader"
    /**
     * Held weakly so the loader does not keep the context alive; callbacks stop silently once it
     * is cleared.
     */
    private val weakContext = WeakReference(context)
    private var nativeAd: AdsviserNative? = null
    // Bumped on every request/destroy so callbacks from stale providers are ignored
    private var generation = 0
    /**
     * Holds providers not yet tried, in config order; poll moves the head into nativeAd.
     */
    internal val nativeQueue: Queue<AdsviserNative> = LinkedList()

    /**
     * Credentials are read from ADCashSettings once, at construction, so later changes to those
     * settings do not reach this loader.
     */
    init {
        setAppKeySetting(
            AppKeySetting(
                appId = ADCashSettings.adCashAppId,
                appSecret = ADCashSettings.adCashAppSecret,
                verifiedChecked = ADCashSettings.isVerified
            )
        )
    }

    interface NativeListener {
        fun onLoaded(adView: View)
        fun onClicked()
        fun onFailed(error: AdError)
        /**
         * Listeners that do not override this receive blocked errors through onFailed.
         */
        fun onBlocked(error: AdError) = onFailed(error)
    }

    /**
     * Clears both the active provider and every pending one, so no earlier provider can request or
     * show an ad afterwards.
     */
    private fun destroyProviders() {
        nativeAd?.onDestroy()
        nativeAd = null
        nativeQueue.forEach { it.onDestroy() }
        nativeQueue.clear()
    }

    private fun makeNativeProviderCallback(gen: Int): AdsviserNativeCallback =
        object : AdsviserNativeCallback {
            override fun onLoaded(adView: View, networkUnitName: String) {
                ADCashSettings.printout.info(sourceName = sourceName) { "NativeCallback:onLoaded { NetworkUnit: $networkUnitName }" }
                // Stale check, for example after two requestAd calls: the first callback holds gen
                // 1, generation is now 2, so its events are dropped.
                if (gen != generation || weakContext.get() == null) return
                listener.onLoaded(adView)
                // A load ends the waterfall, so queued providers that were never requested are
                // destroyed; nativeAd is kept for lifecycle calls.
                nativeQueue.also {
                    it.forEach { native ->
                        ADCashSettings.printout.info(sourceName = sourceName) { "Destroying native object: ${native::class.simpleName}" }
                        native.onDestroy()
                    }
                    it.clear()
                }
            }

            // Impressions are only logged and are never passed to the listener.
            override fun onImpression() {
                if (gen != generation) return
                ADCashSettings.printout.info(sourceName = sourceName) { "NativeCallback:onImpression" }
            }

            override fun onClicked() {
                ADCashSettings.printout.info(sourceName = sourceName) { "NativeCallback:onClicked" }
                if (gen != generation || weakContext.get() == null) return
                listener.onClicked()
            }

            override fun onFailed(error: AdsviserError) {
                ADCashSettings.printout.info(sourceName = sourceName) { "NativeCallback:onFailed $error" }
                if (gen != generation || weakContext.get() == null) return
                // A blocked error stops the whole waterfall instead of trying the remaining
                // providers.
                if (error.isBlocked) {
                    destroyProviders()
                    listener.onBlocked(error = AdError.of(error))
                } else {
                    // Ordinary failure drops only the failed provider; the next one is tried, and
                    // the listener hears about a failure only when the queue is empty.
                    nativeAd?.onDestroy()
                    nativeAd = null
                    if (nativeQueue.isNotEmpty()) poll()
                    else listener.onFailed(error = AdError.of(error))
                }
            }

            override fun onNeedAgeVerification() {
                ADCashSettings.printout.info(sourceName = sourceName) { "NativeCallback:onNeedAgeVerification" }
                if (gen != generation || weakContext.get() == null) return
                destroyProviders()
                listener.onFailed(error = AdError.of(AdErrorUnit.NEED_AGE_VERIFICATION))
            }
        }

    private fun poll() {
        // With an empty queue poll returns null, so the safe call below yields null and
        // NOT_EXISTS_APID_CAMPAIGN is reported.
        nativeAd = nativeQueue.poll()
        if (nativeAd?.requestAD() == null) {
            listener.onFailed(error = AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
        }
    }

    fun onResume() {
        nativeAd?.onResume()
    }

    fun onPause() {
        nativeAd?.onPause()
    }

    fun onDestroy() {
        // Incremented before destroying so any callback already in flight is treated as stale.
        generation++
        destroyProviders()
    }

    fun requestAd() {
        destroyProviders()
        // Providers are destroyed first, then this request's generation is captured for all its
        // callbacks.
        val gen = ++generation
        if (weakContext.get() == null) {
            listener.onFailed(error = AdError.of(AdErrorUnit.SSP_EXCEPTION))
            return
        }
        interactor.retrieveADUnit(placementId, object : ICapacitorCallback<ResAdsUnit> {
            override fun onSuccess(success: ResAdsUnit) {
                val context = weakContext.get()
                // A response from an older request is dropped without telling the listener.
                if (gen != generation) return
                if (context == null) {
                    listener.onFailed(error = AdError.of(AdErrorUnit.SSP_EXCEPTION))
                    return
                }
                val nativeCallback = makeNativeProviderCallback(gen = gen)
                // Only IGAWORKS networks and their Native placements become providers, all with
                // the response's single timeout.
                success.result.networks.filter { it.networkName == AdsNetworkName.IGAWORKS }.forEach { networkUnit ->
                    networkUnit.placements.filter { it.unitId == AdsPlacementUnit.Native }.forEach { placement ->
                        nativeQueue.add(
                            APsspNative(
                                context = context,
                                placementAppKey = networkUnit.keyValue,
                                property = AdsviserNativeProperty(placementId = placement.unitValue),
                                placementTimeout = success.result.timeout,
                                ageVerifier = ageVerifier,
                                callback = nativeCallback
                            )
                        )
                    }
                }
                if (nativeQueue.isNotEmpty()) {
                    ADCashSettings.printout.info(sourceName = sourceName) { "nativeQueue:size ${nativeQueue.size}" }
                    poll()
                } else {
                    // The response had no usable placement, so no provider exists to try.
                    listener.onFailed(error = AdError.of(AdErrorUnit.INVALID_APID_TYPE))
                }
            }
            override fun onFailure(failure: CapacitorFailure) {
                // Network failures are reported only for the current request while the context is
                // still alive.
                if (gen != generation || weakContext.get() == null) return
                listener.onFailed(error = AdError.of(failure.status, failure.code, failure.message))
            }
        })
    }
}
