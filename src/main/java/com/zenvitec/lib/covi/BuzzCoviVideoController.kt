package com.zenvitec.lib.covi

import com.zenvitec.vastplayer.VastAd
import com.zenvitec.vastplayer.VastAdEventListener
import com.zenvitec.vastplayer.VastAdView

/**
 * Plays one covi video ad in [view]. The video starts by itself while the view is visible when
 * [autoPlay] allows it (ON_WIFI: while the network is connected), else on [play]; it pauses
 * while the view is hidden and goes on when it shows again.
 */
class BuzzCoviVideoController internal constructor(
    val view: VastAdView,
    private val autoPlay: BuzzCoviConfig.AutoPlay,
    private val onClicked: () -> Unit,
    private val onEnded: () -> Unit,
    private val isNetworkConnected: () -> Boolean,
) {
    /** Whether the view was visible at the last visibility change. */
    var isVisible: Boolean = false
        private set

    private var vastAd: VastAd? = null
    private var playRequested = false
    private var started = false

    private val eventListener = object : VastAdEventListener {
        override fun onAdClicked() {
            onClicked()
        }

        override fun onAdCompleted() {
            onEnded()
        }
    }

    init {
        view.setOnClickListener { view.notifyClicked() }
    }

    /** Starts the video now, or as soon as it has loaded. */
    fun play() {
        playRequested = true
        startIfReady()
    }

    fun onVisibilityChanged(visible: Boolean, visibleRate: Float) {
        isVisible = visible
        if (!started) {
            if (visible) startIfReady()
            return
        }
        val controller = view.controller
        if (!visible && controller.isPlaying) {
            controller.pause()
        } else if (visible && controller.isPaused) {
            controller.resume()
        }
    }

    internal fun onAdLoaded(vastAd: VastAd) {
        this.vastAd = vastAd
        startIfReady()
    }

    private fun startIfReady() {
        val ad = vastAd ?: return
        if (started) return
        val autoPlayAllowed = when (autoPlay) {
            BuzzCoviConfig.AutoPlay.ENABLED -> true
            BuzzCoviConfig.AutoPlay.ON_WIFI -> isNetworkConnected()
            BuzzCoviConfig.AutoPlay.DISABLED -> false
        }
        if (playRequested || (isVisible && autoPlayAllowed)) {
            started = true
            view.bind(ad, eventListener)
        }
    }
}
