package com.zenrovel.adcash.loader

import android.app.Activity
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.InterstitialAdType
import com.zenrovel.adcash.biz.entity.app.AdsNetworkName
import com.zenrovel.adcash.biz.entity.app.AdsPlacementUnit
import com.zenrovel.adcash.biz.interact.entity.ResAdsUnit
import com.zenrovel.adcash.platform.library.extension.isAlive
import com.zenrovel.adcash.platform.library.network.capacitor.CapacitorFailure
import com.zenrovel.adcash.platform.library.network.capacitor.ICapacitorCallback
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspErrorUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspNetworkUnit
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

/**
 * Loads one interstitial placement: looks the unit up on the ADCash server, then tries its
 * AdPopcorn SSP interstitial placements in order; a loaded ad is shown through its executor.
 */
class InterstitialAdLoader(
    activity: Activity,
    private val placementId: String,
    private val listener: InterstitialListener,
) : BaseUnitConfig() {

    private val sourceName = "InterstitialAdLoader"
    private val weakActivity = WeakReference(activity)
    private val queue: Queue<Pair<String, String>> = LinkedList()
    private var interstitialAd: AdPopcornSSPInterstitialAd? = null
    private var generation = 0

    interface InterstitialListener {
        fun onLoaded(executor: InterstitialExecutor, adType: InterstitialAdType)
        fun onFailed(error: AdError)
        fun onOpened()
        fun onClicked()
        fun onClosed(completed: Boolean)
    }

    /**
     * Shows the ad it was handed with; a second show, or one after the loader is destroyed,
     * reports NOT_LOADED.
     */
    inner class InterstitialExecutor internal constructor(private val ad: AdPopcornSSPInterstitialAd, private val gen: Int) {
        fun show() {
            if (gen != generation || !ad.isLoaded) {
                listener.onFailed(AdError.of(AdErrorUnit.NOT_LOADED))
                return
            }
            ad.showAd()
        }
    }

    fun requestAd() {
        destroyAd()
        queue.clear()
        val gen = ++generation
        val activity = weakActivity.get()
        if (activity == null || !activity.isAlive()) {
            listener.onFailed(AdError.of(AdErrorUnit.SSP_EXCEPTION))
            return
        }
        interactor.retrieveADUnit(placementId, object : ICapacitorCallback<ResAdsUnit> {
            override fun onSuccess(success: ResAdsUnit) {
                if (gen != generation) return
                success.result.networks.filter { it.networkName == AdsNetworkName.IGAWORKS }.forEach { network ->
                    network.placements.filter { it.unitId == AdsPlacementUnit.Interstitial }.forEach {
                        queue.add(network.keyValue to it.unitValue)
                    }
                }
                if (queue.isEmpty()) {
                    listener.onFailed(AdError.of(AdErrorUnit.INVALID_APID_TYPE))
                } else {
                    poll(gen, null)
                }
            }

            override fun onFailure(failure: CapacitorFailure) {
                if (gen != generation) return
                listener.onFailed(AdError.of(failure.status, failure.code, failure.message))
            }
        })
    }

    private fun poll(gen: Int, lastError: AdError?) {
        val activity = weakActivity.get()
        val next = queue.poll()
        if (activity == null || !activity.isAlive() || next == null) {
            listener.onFailed(lastError ?: AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
            return
        }
        val (appKey, sspPlacementId) = next
        val ad = AdPopcornSSPInterstitialAd(activity)
        interstitialAd = ad
        ad.setPlacementAppKey(appKey)
        ad.setPlacementId(sspPlacementId)
        ad.setInterstitialEventCallbackListener(object : IInterstitialEventCallbackListener {
            override fun OnInterstitialLoaded() {
                if (gen != generation) return
                ADCashSettings.printout.info(sourceName = sourceName) { "onLoaded { placementId: $sspPlacementId }" }
                listener.onLoaded(InterstitialExecutor(ad, gen), InterstitialAdType.INTERSTITIAL)
            }

            override fun OnInterstitialReceiveFailed(errorCode: SSPErrorCode?) {
                if (gen != generation) return
                val error = AdError.of(APsspErrorUnit.of(errorCode, APsspNetworkUnit.ADPOPCORN))
                destroyAd()
                poll(gen, error)
            }

            override fun OnInterstitialOpened() {
                if (gen == generation) listener.onOpened()
            }

            override fun OnInterstitialOpenFailed(errorCode: SSPErrorCode?) {
                if (gen == generation) listener.onFailed(AdError.of(AdErrorUnit.FAIL_OPEN))
            }

            override fun OnInterstitialClosed(closeEvent: Int) {
                if (gen == generation) listener.onClosed(completed = true)
            }

            override fun OnInterstitialClicked() {
                if (gen == generation) listener.onClicked()
            }
        })
        ad.loadAd()
    }

    private fun destroyAd() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {
        generation++
        queue.clear()
        destroyAd()
    }
}
