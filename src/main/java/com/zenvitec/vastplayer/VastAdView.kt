package com.zenvitec.vastplayer

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.zenvitec.vastplayer.internal.presentation.player.AspectRatioFrameLayout
import com.zenvitec.vastplayer.internal.presentation.player.VideoPlayerCallback
import com.zenvitec.vastplayer.internal.presentation.player.VideoPlayerView
import com.zenvitec.vastplayer.internal.presentation.tracking.PlaybackTracker
import com.zenvitec.vastplayer.internal.presentation.tracking.TrackingEventDispatcher

/**
 * A self-contained view that plays a [VastAd] video and provides
 * [VastAdController] for programmatic playback control.
 *
 * Bind a VAST Ad with [bind] and the view starts playing immediately.
 * After calling [bind], use [controller] to stop, pause, or resume playback.
 */
class VastAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Fills this view so the player's own resize mode decides how the video is framed inside it.
     */
    private val videoPlayerView: VideoPlayerView = VideoPlayerView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER,
        )
    }

    /**
     * Per-ad state. bind() replaces it, unbind() and release() clear it, and the has* flags ensure
     * each milestone reaches the listener at most once per playthrough.
     */
    private var vastAd: VastAd? = null
    private var eventListener: VastAdEventListener? = null
    private var playbackTracker: PlaybackTracker? = null
    private var controllerImpl: VastAdControllerImpl? = null
    private var trackingEventDispatcher: TrackingEventDispatcher? = null
    private var trackerDelayMs: Long = 0L
    private var isReleased: Boolean = false
    private var isMuted: Boolean = false
    private var hasNotifiedSkipAvailable: Boolean = false
    private var hasStarted: Boolean = false
    private var hasFirstQuartile: Boolean = false
    private var hasMidpoint: Boolean = false
    private var hasThirdQuartile: Boolean = false

    init {
        addView(videoPlayerView)
    }

    val controller: VastAdController
        get() {
            // Throws IllegalStateException after release() and before bind() or after unbind(), so
            // callers must bind before touching the controller.
            check(!isReleased) { "VastAdView has been released." }
            return controllerImpl ?: error("VastAdView is not bound to a VastAd. Call bind() first.")
        }

    /**
     * The click-through URL from the bound VAST Ad, or null if not bound.
     */
    val clickThroughUrl: String?
        get() = vastAd?.clickThroughUrl

    /**
     * Binds a [VastAd] to this view and starts playback.
     *
     * @param vastAd the VAST Ad to play
     * @param eventListener optional listener for ad events
     */
    fun bind(vastAd: VastAd, eventListener: VastAdEventListener? = null) {
        // After release() this does nothing: no error is raised and the listener never hears from
        // this view.
        if (isReleased) return

        this.vastAd = vastAd
        this.eventListener = eventListener
        // Cleared so a new ad fires start, skip and quartile events again even if the previous ad
        // had reached them.
        hasNotifiedSkipAvailable = false
        hasStarted = false
        hasFirstQuartile = false
        hasMidpoint = false
        hasThirdQuartile = false

        // The old dispatcher is discarded before it is replaced so that pending pings for the
        // previous ad are not sent alongside the new ad's.
        trackingEventDispatcher?.discard()
        val dispatcher = TrackingEventDispatcher.create().also {
            // The delay is read only here, so setTrackerDelayMs() after bind() takes effect at the
            // next bind().
            it.setDelayMs(trackerDelayMs)
        }
        trackingEventDispatcher = dispatcher
        playbackTracker = PlaybackTracker(vastAd.trackingEvents, vastAd.impressionUrls, dispatcher)
        controllerImpl = VastAdControllerImpl(
            videoPlayerView = videoPlayerView,
            onMuteChanged = { muted ->
                isMuted = muted
                if (muted) playbackTracker?.onMute() else playbackTracker?.onUnmute()
            },
            onRestart = { resetQuartileState() },
            onClick = { notifyClicked() },
        )

        // The callback is installed before the media URL so that events from loading the new file
        // reach this ad's callback.
        videoPlayerView.setCallback(createVideoPlayerCallback())
        videoPlayerView.setVideoUrl(vastAd.mediaFileUrl)
    }

    /**
     * Unbinds the current ad from this view.
     *
     * Stops playback and discards the ad. The view can be reused by
     * calling [bind] again.
     */
    fun unbind() {
        if (isReleased) return

        trackingEventDispatcher?.discard()
        videoPlayerView.reset()
        vastAd = null
        eventListener = null
        playbackTracker = null
        controllerImpl = null
        trackingEventDispatcher = null
    }

    /**
     * Releases all resources held by this view.
     *
     * Stops playback, releases the player, discards the ad,
     * and clears the controller. After calling this the view cannot be reused.
     */
    fun release() {
        if (isReleased) return
        isReleased = true

        trackingEventDispatcher?.discard()
        videoPlayerView.release()
        vastAd = null
        eventListener = null
        playbackTracker = null
        controllerImpl = null
        trackingEventDispatcher = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching is final: the view is released and cannot be bound again if it is reattached.
        release()
    }

    /**
     * Notifies that the ad was clicked.
     * Call this from code that handles taps on the player.
     * Pings click tracking URLs and notifies [VastAdEventListener.onAdClicked].
     */
    fun notifyClicked() {
        if (isReleased) return
        val ad = vastAd ?: return
        playbackTracker?.onVideoClicked(ad.clickTrackingUrls)
        eventListener?.onAdClicked()
    }

    /**
     * Sets the delay in milliseconds before firing tracking event URLs.
     * Must be set before [bind] is called.
     *
     * @param delayMs the delay in milliseconds, or 0 for no delay; negative values are treated as 0
     */
    fun setTrackerDelayMs(delayMs: Long) {
        // Example: -500 becomes 0, and 1500 is kept as is.
        trackerDelayMs = if (delayMs < 0L) 0L else delayMs
    }

    /**
     * Sets the resize mode for the video display.
     *
     * @param mode the resize mode to apply
     */
    fun setResizeMode(mode: ResizeMode) {
        if (isReleased) return
        val playerResizeMode = when (mode) {
            ResizeMode.FIT -> AspectRatioFrameLayout.ResizeMode.FIT
            ResizeMode.FIXED_WIDTH -> AspectRatioFrameLayout.ResizeMode.FIXED_WIDTH
            ResizeMode.FIXED_HEIGHT -> AspectRatioFrameLayout.ResizeMode.FIXED_HEIGHT
            ResizeMode.FILL -> AspectRatioFrameLayout.ResizeMode.FILL
            ResizeMode.ZOOM -> AspectRatioFrameLayout.ResizeMode.ZOOM
        }
        videoPlayerView.setResizeMode(playerResizeMode)
    }

    /**
     * Skips the ad if the skip button is available per VAST skip offset rules.
     *
     * If [VastAd.skipOffsetMs] is null, or the current playback position has
     * not reached the skip offset, this method does nothing.
     */
    fun skipAd() {
        if (isReleased) return
        val ad = vastAd ?: return
        val skipOffset = ad.skipOffsetMs ?: return
        val currentPosition = videoPlayerView.currentPosition

        // Skipping is allowed once the skip-available notice has fired or the position reaches the
        // offset. With a 5000 ms offset, a call at 3000 ms does nothing.
        if (!hasNotifiedSkipAvailable && currentPosition < skipOffset) return

        playbackTracker?.onSkip()
        eventListener?.onAdSkipped()
        videoPlayerView.stop()
    }

    private fun resetQuartileState() {
        hasNotifiedSkipAvailable = false
        hasStarted = false
        hasFirstQuartile = false
        hasMidpoint = false
        hasThirdQuartile = false
    }

    // Notifies the listener once when playback reaches the skip offset.
    private fun checkSkipAvailability(playbackPositionMs: Long) {
        if (hasNotifiedSkipAvailable) return
        val skipOffset = vastAd?.skipOffsetMs ?: return
        if (playbackPositionMs >= skipOffset) {
            hasNotifiedSkipAvailable = true
            eventListener?.onSkipAvailable()
        }
    }

    private fun checkQuartileProgress(playbackPositionMs: Long, videoDurationMs: Long) {
        // Zero or negative duration means no division is done and no quartile fires on this tick.
        if (videoDurationMs <= 0L) return
        // Example: 3000 / 10000 = 0.3 fires only the first quartile. A single tick at 0.8 fires
        // all three in order.
        val progress = playbackPositionMs.toFloat() / videoDurationMs

        if (!hasFirstQuartile && progress >= 0.25f) {
            hasFirstQuartile = true
            eventListener?.onFirstQuartile()
        }

        if (!hasMidpoint && progress >= 0.5f) {
            hasMidpoint = true
            eventListener?.onMidpoint()
        }

        if (!hasThirdQuartile && progress >= 0.75f) {
            hasThirdQuartile = true
            eventListener?.onThirdQuartile()
        }
    }

    // Maps MediaPlayer error codes (what, extra) to VAST error codes.
    private fun mapMediaPlayerErrorToVastErrorCode(what: Int, extra: Int): VastErrorCode =
        when (extra) {
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED,
            MediaPlayer.MEDIA_ERROR_MALFORMED -> VastErrorCode.LINEAR_MEDIA_FILE_TYPE_NOT_SUPPORTED
            MediaPlayer.MEDIA_ERROR_IO -> VastErrorCode.LINEAR_FILE_NOT_FOUND
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> VastErrorCode.LINEAR_MEDIA_FILE_TIMEOUT
            else -> if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                VastErrorCode.LINEAR_MEDIA_FILE_DISPLAY_ERROR
            } else {
                VastErrorCode.LINEAR_GENERAL_ERROR
            }
        }

    private fun createVideoPlayerCallback(): VideoPlayerCallback = object : VideoPlayerCallback {
        override fun onReady() {
            if (isReleased) return
            eventListener?.onAdReady()
            // Reports position 0 with the duration so the listener knows the length before any
            // progress ticks.
            eventListener?.onAdProgress(0, videoPlayerView.duration)
        }

        override fun onPlayed() {
            if (isReleased) return
            // onPlayed also arrives on resume, so the flag limits start tracking to once per bind
            // or restart.
            if (!hasStarted) {
                hasStarted = true
                playbackTracker?.onStart()
                eventListener?.onAdStart()
            }
        }

        override fun onStopped() {
            if (isReleased) return
            // Every stop notification is reported as completion, and no position check is made
            // here.
            playbackTracker?.onCompleted()
            eventListener?.onAdCompleted()
        }

        override fun onPlayedProgress(playbackPositionMs: Long, videoDurationMs: Long) {
            if (isReleased) return
            // The skip check runs before the progress update, so onSkipAvailable precedes the
            // progress at which it became true.
            checkSkipAvailability(playbackPositionMs)
            eventListener?.onAdProgress(playbackPositionMs, videoDurationMs)
            checkQuartileProgress(playbackPositionMs, videoDurationMs)
        }

        override fun onPaused() {
            if (isReleased) return
            playbackTracker?.onPause()
        }

        override fun onError(what: Int, extra: Int) {
            if (isReleased) return
            eventListener?.onAdError(
                VastAdError(
                    code = mapMediaPlayerErrorToVastErrorCode(what, extra),
                )
            )
            videoPlayerView.stop()
        }
    }

    private class VastAdControllerImpl(
        private val videoPlayerView: VideoPlayerView,
        private val onMuteChanged: (Boolean) -> Unit,
        private val onRestart: () -> Unit,
        private val onClick: () -> Unit,
    ) : VastAdController {

        override fun play() {
            videoPlayerView.play()
        }

        override fun onAdAreaClick(clickUrl: String) {
            onClick()
        }

        override fun onPlayerSizeChanged(width: Int, height: Int) {
            videoPlayerView.requestLayout()
        }

        override fun start() {
            // State is reset before playback restarts so that start, skip and quartile events fire
            // again for the replay.
            onRestart()
            videoPlayerView.start()
        }

        override fun stop() {
            videoPlayerView.stop()
        }

        override fun pause() {
            videoPlayerView.pause()
        }

        override fun resume() {
            videoPlayerView.resume()
        }

        override fun mute() {
            videoPlayerView.mute()
            onMuteChanged(true)
        }

        override fun unmute() {
            videoPlayerView.unmute()
            onMuteChanged(false)
        }

        override var isMuted: Boolean
            get() = videoPlayerView.isMuted()
            set(value) {
                videoPlayerView.setMuted(value)
                // The tracker is told even when the value is unchanged, so setting the same mute
                // state twice reports it twice.
                onMuteChanged(value)
            }

        override val isPlaying: Boolean
            get() = videoPlayerView.isPlaying()

        override val isPaused: Boolean
            get() = videoPlayerView.isPaused()

        override val isStopped: Boolean
            get() = videoPlayerView.isStopped()
    }

    /**
     * Resize modes for the video display.
     */
    enum class ResizeMode {
        FIT,
        FIXED_WIDTH,
        FIXED_HEIGHT,
        FILL,
        ZOOM,
    }
}
