package com.zenvitec.vastplayer

/**
 * Result of [BuzzVastPlayer.loadAd], delivered on the main thread.
 */
interface BuzzVastPlayerListener {
    fun onAdLoaded(vastAd: VastAd)

    fun onError(error: BuzzVastPlayerError)
}
