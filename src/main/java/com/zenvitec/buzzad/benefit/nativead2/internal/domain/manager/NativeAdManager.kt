package com.zenvitec.buzzad.benefit.nativead2.internal.domain.manager

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.nativead.domain.RemoteConfigRepository
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2Provider
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.BuzzAdException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Loads a unit's native ads from the ad server and deals them out to the slots of its views. A
 * slot keeps its ad until the ad is clicked or participated in; then it gets the next loaded ad,
 * and a new batch of the last requested size is loaded when none is left.
 */
internal class NativeAdManager(
    private val unitId: String,
    private val remoteConfigRepository: RemoteConfigRepository,
) : NativeAd2Provider {
    private val pending = ArrayDeque<NativeAd>()
    private val assigned = HashMap<Int, NativeAd>()
    private val allAds = mutableListOf<NativeAd>()

    override var lastRequestAdCount: Int = 0
        private set

    /** Loads [requestAdCount] ads and gives one to each of the slots 0 until the count loaded. */
    suspend fun loadAds(requestAdCount: Int): Int {
        lastRequestAdCount = requestAdCount
        val loaded = fetch(requestAdCount)
        synchronized(this) {
            loaded.forEachIndexed { index, nativeAd ->
                if (index < requestAdCount) assigned[index] = nativeAd else pending.addLast(nativeAd)
            }
        }
        return loaded.size
    }

    fun hasAds(): Boolean = synchronized(this) { assigned.isNotEmpty() || pending.isNotEmpty() }

    override suspend fun getNativeAd(adKey: Int): NativeAd {
        synchronized(this) {
            val current = assigned[adKey]
            if (current != null && !current.isClicked && !current.isParticipated) return current
        }
        if (synchronized(this) { pending.isEmpty() }) {
            val loaded = fetch(lastRequestAdCount.coerceAtLeast(1))
            synchronized(this) { loaded.forEach { pending.addLast(it) } }
        }
        synchronized(this) {
            val next = pending.removeFirstOrNull() ?: throw BuzzAdException(BuzzAdError(BuzzAdError.Type.EMPTY_RESPONSE))
            assigned[adKey] = next
            return next
        }
    }

    override fun peekNextNativeAd(): NativeAd? = synchronized(this) { pending.firstOrNull() }

    fun dispose() {
        synchronized(this) {
            allAds.forEach { it.dispose() }
            allAds.clear()
            pending.clear()
            assigned.clear()
        }
    }

    private suspend fun fetch(count: Int): List<NativeAd> {
        val ads = suspendCoroutine<Collection<Ad>> { continuation ->
            AdsLoader(unitId).load(
                object : AdsLoader.OnAdsLoadedListener {
                    override fun onAdsLoaded(loadedAds: Collection<Ad>) = continuation.resume(loadedAds)

                    override fun onError(error: AdError) = continuation.resumeWithException(BuzzAdException(BuzzAdError(error)))
                },
                AdRequestConfig.Builder().count(count).build(),
                RequestTarget.V3_ADS,
            )
        }
        if (ads.isEmpty()) throw BuzzAdException(BuzzAdError(BuzzAdError.Type.EMPTY_RESPONSE))
        val nativeAds = ads.map { NativeAd(unitId, it) }
        synchronized(this) { allAds.addAll(nativeAds) }
        return nativeAds
    }
}
