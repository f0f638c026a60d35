package com.zenrovel.adcash.loader

import android.app.Activity
import android.view.View
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.BannerAdSize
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
 * Loads one banner placement: looks the unit up on the ADCash server, then tries its AdPopcorn
 * SSP banner placements in order until one fills.
 */
class BannerAdLoader(
    ownerActivity: Activity,
    private val placementId: String,
    private val bannerAdSize: BannerAdSize,
    private val listener: BannerListener,
) : BaseUnitConfig() {

    private val sourceName = "BannerAdLoader"
    private val weakActivity = WeakReference(ownerActivity)
    private val bannerQueue: Queue<Pair<String, String>> = LinkedList()
    private var bannerAd: AdPopcornSSPBannerAd? = null
    private var generation = 0

    interface BannerListener {
        fun onLoaded(adView: View, size: BannerAdSize)
        fun onFailed(error: AdError)
        fun onClicked()
    }

    fun requestAd() {
        destroyBanner()
        bannerQueue.clear()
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
                    network.placements.filter { it.unitId == AdsPlacementUnit.Banner }.forEach {
                        bannerQueue.add(network.keyValue to it.unitValue)
                    }
                }
                if (bannerQueue.isEmpty()) {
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
        val next = bannerQueue.poll()
        if (activity == null || !activity.isAlive() || next == null) {
            listener.onFailed(lastError ?: AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
            return
        }
        val (appKey, sspPlacementId) = next
        val banner = AdPopcornSSPBannerAd(activity)
        bannerAd = banner
        banner.setPlacementAppKey(appKey)
        banner.setPlacementId(sspPlacementId)
        when (bannerAdSize) {
            BannerAdSize.W320XH50 -> AdSize.BANNER_320x50
            BannerAdSize.W320XH100 -> AdSize.BANNER_320x100
            BannerAdSize.W300XH250 -> AdSize.BANNER_300x250
            // The SSP's banner has no 320x480 size and DYNAMIC names none: both keep the SDK's own.
            BannerAdSize.W320XH480, BannerAdSize.DYNAMIC -> null
        }?.let(banner::setAdSize)
        banner.setBannerEventCallbackListener(object : IBannerEventCallbackListener {
            override fun OnBannerAdReceiveSuccess() {
                if (gen != generation) return
                ADCashSettings.printout.info(sourceName = sourceName) { "onLoaded { placementId: $sspPlacementId }" }
                listener.onLoaded(banner, bannerAdSize)
            }

            override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
                if (gen != generation) return
                val error = AdError.of(APsspErrorUnit.of(errorCode, APsspNetworkUnit.ADPOPCORN))
                destroyBanner()
                poll(gen, error)
            }

            override fun OnBannerAdClicked() {
                if (gen == generation) listener.onClicked()
            }
        })
        banner.loadAd()
    }

    private fun destroyBanner() {
        bannerAd?.stopAd()
        bannerAd = null
    }

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {
        generation++
        bannerQueue.clear()
        destroyBanner()
    }
}
