package com.naver.ads.internal.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.naver.ads.network.raw.HttpClient.Companion.execute
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdErrorListener
import com.naver.ads.video.VideoAdEvent
import com.naver.ads.video.VideoAdEvent.VideoAdEventType
import com.naver.ads.video.VideoAdMimeType
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.UiElementViewGroup
import com.naver.ads.video.player.VastEventProvider
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.player.VideoAdPlayer
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdMediaInfo
import com.naver.ads.video.vast.raw.Linear
import com.naver.ads.video.vast.raw.MediaFile
import java.util.concurrent.Executors

/**
 * Plays the resolved ads one after another in the display container's player. For each ad it
 * picks the linear creative's media file that fits the rendering options (MIME types, then the
 * bitrate nearest the wanted one), lays the options' overlay view over the ad container, and pings
 * the VAST tracking: impressions and start when playing begins, quartiles from the progress,
 * pause/resume, mute/unmute, skip, click and complete. An ad without a playable media file, or one
 * the player fails to play, is reported to the error listeners (its error URLs are pinged) and the
 * next ad follows. When none is left, ALL_ADS_COMPLETED.
 */
internal class DefaultVideoAdsManager(
    private val context: Context,
    private val adsSource: ResolvedAdsSource,
    private val adsRequest: VideoAdsRequest,
    private val adDisplayContainer: VideoAdDisplayContainer
) : VideoAdsManager, VideoAdPlayer.VideoAdPlayerCallback, UiElementViewGroup.EventListener {

    private val errorListeners = mutableListOf<VideoAdErrorListener>()
    private val eventListeners = mutableListOf<VideoAdEvent.VideoAdEventListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val player: VideoAdPlayer get() = adDisplayContainer.adPlayer
    private var options: VideoAdsRenderingOptions? = null
    private var adIndex = -1
    private var currentAd: ResolvedAd? = null
    private var linear: Linear? = null
    private var overlay: ResolvedAdViewGroup? = null
    private var state = VideoAdState.STATE_NONE
    private var started = false
    private var muted = adsRequest.adWillPlayMuted
    private val sentEvents = mutableSetOf<String>()
    private val progressTick = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS)
        }
    }

    override fun addAdErrorListener(listener: VideoAdErrorListener) {
        errorListeners.add(listener)
    }

    override fun addAdEventListener(listener: VideoAdEvent.VideoAdEventListener) {
        eventListeners.add(listener)
    }

    override fun initialize(adsRenderingOptions: VideoAdsRenderingOptions) {
        options = adsRenderingOptions
        player.addCallback(this)
    }

    override fun start() {
        if (options == null) {
            error(VideoAdPlayError(VideoAdErrorCode.UNKNOWN_ERROR, "The manager is not initialized."))
            return
        }
        if (adIndex < 0) playNextAd()
    }

    override fun pause() {
        if (state == VideoAdState.STATE_PLAYING) player.pauseAd()
    }

    override fun resume() {
        if (currentAd != null && state != VideoAdState.STATE_PLAYING) player.playAd()
    }

    override fun skip() {
        val ad = currentAd ?: return
        track("skip")
        dispatch(VideoAdEventType.SKIPPED, ad)
        player.stopAd()
        playNextAd()
    }

    override fun destroy() {
        handler.removeCallbacks(progressTick)
        player.removeCallback(this)
        player.stopAd()
        removeOverlay()
        currentAd = null
        errorListeners.clear()
        eventListeners.clear()
    }

    override fun getAdProgress(): VideoProgressUpdate =
        if (currentAd != null) player.getAdProgress() else VideoProgressUpdate.NOT_READY

    private fun playNextAd() {
        handler.removeCallbacks(progressTick)
        removeOverlay()
        currentAd = null
        state = VideoAdState.STATE_NONE
        started = false
        sentEvents.clear()
        val ad = adsSource.resolvedAds.getOrNull(++adIndex)
        if (ad == null) {
            dispatch(VideoAdEventType.ALL_ADS_COMPLETED, null)
            return
        }
        val options = options!!
        val adLinear = ad.creatives.mapNotNull { it.linear }.firstOrNull { it.mediaFiles.isNotEmpty() }
        val mediaFile = adLinear?.let { selectMediaFile(it.mediaFiles, options) }
        if (adLinear == null || mediaFile == null) {
            ping(ad.errorUrlTemplates.map { it.replace("[ERRORCODE]", "403") })
            error(VideoAdPlayError(VideoAdErrorCode.UNKNOWN_ERROR, "The ad ${ad.id} has no playable media file."))
            playNextAd()
            return
        }
        currentAd = ad
        linear = adLinear
        overlay = options.adOverlayViewFactory.create(context).also { view ->
            view.eventListener = this
            adDisplayContainer.adContainer.addView(
                view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            view.initialize(ad, adsRequest, options)
        }
        player.setMuted(muted)
        player.loadAd(ResolvedAdMediaInfo(mediaFile.uri, mediaFile.bitrate, mediaFile.width, mediaFile.height))
    }

    /** The options' MIME types in their order; among those files, the bitrate nearest the wanted one. */
    private fun selectMediaFile(mediaFiles: List<MediaFile>, options: VideoAdsRenderingOptions): MediaFile? {
        for (mimeType in options.mimeTypes) {
            val files = mediaFiles.filter { VideoAdMimeType.parse(it.type) == mimeType }
            if (files.isNotEmpty()) {
                return if (options.bitrateKbps > 0) files.minByOrNull { Math.abs(it.bitrate - options.bitrateKbps) } else files.first()
            }
        }
        return null
    }

    override fun onLoaded() {
        val ad = currentAd ?: return
        dispatch(VideoAdEventType.LOADED, ad)
        if (adsRequest.adWillAutoPlay) player.playAd()
    }

    override fun onPlay() {
        val ad = currentAd ?: return
        state = VideoAdState.STATE_PLAYING
        if (!started) {
            started = true
            ping(ad.impressions)
            track("creativeView")
            track("start")
            dispatch(VideoAdEventType.STARTED, ad)
        } else {
            track("resume")
            dispatch(VideoAdEventType.RESUMED, ad)
        }
        handler.removeCallbacks(progressTick)
        progressTick.run()
    }

    override fun onPause() {
        val ad = currentAd ?: return
        state = VideoAdState.STATE_PAUSED
        handler.removeCallbacks(progressTick)
        updateProgress()
        track("pause")
        dispatch(VideoAdEventType.PAUSED, ad)
    }

    override fun onEnded() {
        val ad = currentAd ?: return
        updateProgress()
        track("complete")
        dispatch(VideoAdEventType.COMPLETED, ad)
        playNextAd()
    }

    override fun onError(message: String?) {
        val ad = currentAd ?: return
        ping(ad.errorUrlTemplates.map { it.replace("[ERRORCODE]", "405") })
        error(VideoAdPlayError(VideoAdErrorCode.UNKNOWN_ERROR, message))
        playNextAd()
    }

    /** The overlay's controls. */
    override fun onEvent(eventProvider: VastEventProvider) {
        val ad = currentAd ?: return
        when (eventProvider) {
            PlayerEvent.Play -> resume()
            PlayerEvent.Pause -> pause()
            PlayerEvent.Mute, PlayerEvent.Unmute -> {
                muted = eventProvider == PlayerEvent.Mute
                player.setMuted(muted)
                track(if (muted) "mute" else "unmute")
                dispatch(if (muted) VideoAdEventType.MUTED else VideoAdEventType.UNMUTED, ad)
            }
            PlayerEvent.Close -> skip()
            PlayerEvent.Click -> {
                val clickThrough = linear?.clickThrough ?: return
                if (options!!.clickHandler.handleClick(context, clickThrough)) {
                    ping(linear?.clickTrackings.orEmpty())
                    dispatch(VideoAdEventType.CLICKED, ad)
                    pause()
                }
            }
        }
    }

    /** Updates the overlay and sends the quartiles the progress passed. */
    private fun updateProgress() {
        val ad = currentAd ?: return
        val progress = player.getAdProgress()
        overlay?.update(state, progress, muted)
        val duration = progress.durationTimeMillis
        if (duration <= 0) return
        val played = progress.currentTimeMillis.toDouble() / duration
        if (played >= 0.25 && track("firstQuartile")) dispatch(VideoAdEventType.FIRST_QUARTILE, ad)
        if (played >= 0.5 && track("midpoint")) dispatch(VideoAdEventType.MIDPOINT, ad)
        if (played >= 0.75 && track("thirdQuartile")) dispatch(VideoAdEventType.THIRD_QUARTILE, ad)
    }

    /**
     * Pings the linear creative's tracking URLs of [event], once per ad for the one-time events.
     * Returns whether the event was sent now.
     */
    private fun track(event: String): Boolean {
        if (event in ONE_TIME_EVENTS && !sentEvents.add(event)) return false
        ping(linear?.trackingEvents.orEmpty().filter { it.event == event }.map { it.url })
        return true
    }

    private fun ping(urls: List<String>) {
        urls.filter { it.isNotBlank() }.forEach { url ->
            executor.execute {
                try {
                    HttpRequest(HttpRequestProperties(android.net.Uri.parse(url))).execute(10_000L).close()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun dispatch(type: VideoAdEventType, ad: ResolvedAd?) {
        val event = VideoAdEvent(type, ad)
        eventListeners.toList().forEach { it.onAdEvent(event) }
    }

    private fun error(error: VideoAdPlayError) {
        errorListeners.toList().forEach { it.onAdError(error) }
    }

    private fun removeOverlay() {
        overlay?.let { view ->
            view.eventListener = null
            adDisplayContainer.adContainer.removeView(view)
        }
        overlay = null
    }

    companion object {
        private const val PROGRESS_INTERVAL_MILLIS = 200L
        private val ONE_TIME_EVENTS = setOf("creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
        private val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "nas-tracking").apply { isDaemon = true } }
    }
}
