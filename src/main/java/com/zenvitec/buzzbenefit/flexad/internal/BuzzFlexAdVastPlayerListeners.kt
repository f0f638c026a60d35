package com.zenvitec.buzzbenefit.flexad.internal

import com.zenvitec.vastplayer.BuzzVastPlayer
import com.zenvitec.vastplayer.BuzzVastPlayerConfig
import com.zenvitec.vastplayer.BuzzVastPlayerError
import com.zenvitec.vastplayer.BuzzVastPlayerListener
import com.zenvitec.vastplayer.VastAd
import com.zenvitec.vastplayer.VastAdController

/** Playback events of a [BuzzFlexAdVastPlayer]'s ad, kept by the player while an ad is bound. */
internal interface BuzzFlexAdVastPlayerEventListener

/** The result of [BuzzFlexAdVastPlayer.loadAd], on the main thread. */
internal interface BuzzFlexAdVastPlayerLoadListener {
    fun onLoaded(vastAd: VastAd)

    fun onError(error: Throwable)
}

/** Network limits of a VAST load, as [BuzzVastPlayerConfig] takes them. */
internal data class BuzzFlexAdVastPlayerConfig(
    val connectTimeoutMs: Int = BuzzVastPlayerConfig.DEFAULT_CONNECT_TIMEOUT,
    val readTimeoutMs: Int = BuzzVastPlayerConfig.DEFAULT_READ_TIMEOUT,
    val maxWrapperDepth: Int = BuzzVastPlayerConfig.DEFAULT_MAX_WRAPPER_DEPTH,
)

/** A failed VAST load, as a Throwable that carries the player's error. */
internal class BuzzFlexAdVastLoadException(val error: BuzzVastPlayerError) : Exception(error.message, error.cause)

/** Loads [vastUrl] and hands the outcome to [onResult] as a [Result]. */
internal fun BuzzVastPlayer.loadAd(vastUrl: String, config: BuzzVastPlayerConfig, onResult: (Result<VastAd>) -> Unit) =
    loadAd(
        vastUrl,
        config,
        object : BuzzVastPlayerListener {
            override fun onAdLoaded(vastAd: VastAd) = onResult(Result.success(vastAd))

            override fun onError(error: BuzzVastPlayerError) = onResult(Result.failure(BuzzFlexAdVastLoadException(error)))
        },
    )

/** Mutes or unmutes the bound ad (the controller's isMuted). */
internal fun VastAdController.setMuted(muted: Boolean) {
    isMuted = muted
}
