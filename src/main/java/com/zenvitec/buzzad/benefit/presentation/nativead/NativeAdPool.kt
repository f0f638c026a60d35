package com.zenvitec.buzzad.benefit.presentation.nativead

import java.util.Collections
import java.util.WeakHashMap

/**
 * Every live [NativeAd] of the process, held weakly: an ad joins when it is made and leaves when it
 * is disposed or collected. Lets data of one campaign (such as a video's reward info) reach every
 * ad that shows it.
 */
class NativeAdPool private constructor() {
    private val ads: MutableSet<NativeAd> = Collections.newSetFromMap(WeakHashMap())

    fun add(nativeAd: NativeAd) {
        synchronized(ads) { ads.add(nativeAd) }
    }

    fun remove(nativeAd: NativeAd) {
        synchronized(ads) { ads.remove(nativeAd) }
    }

    /** Runs [action] for each live ad of the campaign, with its index among them. */
    fun iterateAds(campaignId: Int, action: (nativeAd: NativeAd, index: Int) -> Unit) {
        val matching = synchronized(ads) { ads.filter { it.id == campaignId } }
        matching.forEachIndexed { index, nativeAd -> action(nativeAd, index) }
    }

    companion object {
        private val instance = NativeAdPool()

        @JvmStatic
        fun getInstance(): NativeAdPool = instance
    }
}
