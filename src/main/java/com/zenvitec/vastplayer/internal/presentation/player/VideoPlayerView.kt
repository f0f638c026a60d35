/*
 * Plays one video URL through a MediaPlayer that renders onto a TextureView surface, nested in an
 * AspectRatioFrameLayout that is given the video size. A player is built only once a URL is set
 * and the surface exists, whichever comes last. Play and seek requests made before preparation
 * finishes are stored in pendingPlay and pendingSeekPosition and replayed by the prepared
 * listener. While playing, progress is polled on the main thread and reported through the
 * callback, together with start, pause, completion and error events. After release, isReleased
 * stays true and the playback calls return early or report defaults; detaching from the window
 * triggers release.
 */
package com.zenvitec.vastplayer.internal.presentation.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * A self-contained video player view that wraps TextureView + MediaPlayer.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Receives the video dimensions from the size-changed listener and the mode from
     * setResizeMode.
     */
    private val aspectRatioLayout: AspectRatioFrameLayout

    // MediaPlayer instance
    private var mediaPlayer: MediaPlayer? = null

    // Surface for video rendering
    private var surface: Surface? = null

    // Main thread handler for UI callbacks
    private val mainHandler = Handler(Looper.getMainLooper())

    // Progress update runnable, holding the view only weakly
    private val progressRunnable = ProgressRunnable(WeakReference(this))

    // Callback for playback events
    private var callback: VideoPlayerCallback? = null

    // State flags
    @Volatile private var isPrepared = false
    /**
     * Mirrors the player after play, pause, stop, completion and errors; isPaused tells play
     * whether to report a resume or a start.
     */
    @Volatile private var isPlaying = false
    @Volatile private var isPaused = false
    /**
     * Set and cleared by the surface listener, and checked by preparePlayer and play.
     */
    @Volatile private var isSurfaceAvailable = false
    /**
     * Once true, it never goes back to false.
     */
    @Volatile private var isReleased = false

    // Pending operations
    @Volatile private var pendingPlay = false
    /**
     * 0 means no pending seek, and only values above 0 are applied when preparation finishes.
     */
    @Volatile private var pendingSeekPosition = 0L

    // Current video URL
    private var videoUrl: String? = null

    init {
        // Create TextureView
        val textureView = TextureView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        // Create FrameLayout wrapper for TextureView
        aspectRatioLayout = AspectRatioFrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
            addView(textureView)
        }
        addView(aspectRatioLayout)

        // A URL set before the surface existed is prepared here, as soon as a Surface wraps the
        // new texture.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                this@VideoPlayerView.surface = Surface(surface)
                isSurfaceAvailable = true
                if (videoUrl != null) {
                    preparePlayer()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                // Surface size changed, nothing to do for MediaPlayer
            }

            // Returning true lets the TextureView release the SurfaceTexture itself; the Surface
            // wrapper is released here, and the cleared flag makes later play calls queue instead
            // of starting.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                isSurfaceAvailable = false
                this@VideoPlayerView.surface?.release()
                this@VideoPlayerView.surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // Frame updated, nothing to do
            }
        }
    }

    // ==================== Public API ====================

    fun setResizeMode(mode: AspectRatioFrameLayout.ResizeMode) {
        aspectRatioLayout.resizeMode = mode
    }

    fun setCallback(callback: VideoPlayerCallback) {
        this.callback = callback
    }

    /**
     * Clears the preparation state and queued requests of any earlier URL; without a surface it
     * only stores the URL, and the surface listener prepares it later.
     */
    fun setVideoUrl(url: String) {
        if (isReleased) return

        videoUrl = url
        isPrepared = false
        pendingPlay = false
        pendingSeekPosition = 0L

        if (isSurfaceAvailable && surface != null) {
            preparePlayer()
        }
    }

    /**
     * Before preparation or without a surface, the request is stored in pendingPlay for the
     * prepared listener; calling play while already playing does nothing.
     */
    fun play() {
        if (isReleased) return

        if (!isPrepared) {
            pendingPlay = true
            return
        }

        if (!isSurfaceAvailable) {
            pendingPlay = true
            return
        }

        val player = mediaPlayer ?: return

        try {
            if (!player.isPlaying) {
                player.start()
                isPlaying = true
                // isPaused separates a resume after pause from a first start or a start after
                // completion.
                if (isPaused) {
                    isPaused = false
                    callback?.onPlaybackResumed()
                } else {
                    callback?.onPlaybackStarted()
                }
                // Removing the runnable first keeps a single polling chain when play is called
                // again.
                mainHandler.removeCallbacks(progressRunnable)
                mainHandler.post(progressRunnable)
            }
        } catch (_: IllegalStateException) {
            isPlaying = false
        }
    }

    fun resume() {
        play()
    }

    /**
     * Plays from the beginning once prepared; before that, playback starts when it is.
     */
    fun start() {
        // Once prepared, this seeks to 0 and plays, so it rewinds even a paused video.
        if (isPrepared) restart() else play()
    }

    private var muted = false

    fun mute() = setMuted(true)

    fun unmute() = setMuted(false)

    fun isMuted(): Boolean = muted

    /**
     * The flag is kept even without a player, because preparePlayer reads it to set the initial
     * gain of each new player.
     */
    fun setMuted(muted: Boolean) {
        this.muted = muted
        setVolume(if (muted) 0f else 1f)
    }

    fun isPaused(): Boolean = !isReleased && isPaused

    /**
     * True whenever the view is neither playing nor paused, including before preparation and after
     * release.
     */
    fun isStopped(): Boolean = !isPlaying() && !isPaused()

    fun pause() {
        if (isReleased) return

        val player = mediaPlayer ?: return

        try {
            if (player.isPlaying) {
                player.pause()
                isPlaying = false
                isPaused = true
                stopProgressUpdates()
                callback?.onPlaybackPaused()
            }
        } catch (_: IllegalStateException) {
            isPlaying = false
        }
    }

    /**
     * Keeps the player object but marks it unprepared, so later play calls only queue; restart
     * then goes through preparePlayer to build a new player.
     */
    fun stop() {
        if (isReleased) return

        mediaPlayer?.let { player ->
            try {
                if (player.isPlaying) {
                    player.stop()
                }
            } catch (_: IllegalStateException) {
            }
        }
        isPlaying = false
        isPaused = false
        isPrepared = false
        pendingPlay = false
        stopProgressUpdates()
    }

    fun restart() {
        if (isReleased) return

        when {
            // When prepared, it rewinds and plays at once; otherwise a URL and a surface are
            // needed to build a fresh player, and without either path nothing happens.
            isPrepared && isSurfaceAvailable -> {
                seekTo(0)
                play()
            }
            videoUrl != null && isSurfaceAvailable && surface != null -> {
                // The flags are queued after the call; prepareAsync returns before preparation
                // finishes, so the prepared listener sees pendingPlay and starts from the
                // beginning.
                preparePlayer()
                pendingSeekPosition = 0L
                pendingPlay = true
            }
            else -> {
            }
        }
    }

    /**
     * Before preparation the position is stored and applied by the prepared listener; the Long is
     * narrowed to Int for MediaPlayer.
     */
    fun seekTo(positionMs: Long) {
        if (isReleased) return

        if (!isPrepared) {
            pendingSeekPosition = positionMs
            return
        }

        try {
            mediaPlayer?.seekTo(positionMs.toInt())
        } catch (_: IllegalStateException) {
        }
    }

    fun isPlaying(): Boolean {
        if (isReleased) return false
        return try {
            mediaPlayer?.isPlaying == true
        } catch (_: IllegalStateException) {
            false
        }
    }

    /**
     * Returns 0 when released, without a player, or when the player's state rejects the query.
     */
    val currentPosition: Long
        get() {
            if (isReleased) return 0L
            return try {
                mediaPlayer?.currentPosition?.toLong() ?: 0L
            } catch (_: IllegalStateException) {
                0L
            }
        }

    /**
     * Uses the same fallbacks, and MediaPlayer itself can report -1 when no duration is available.
     */
    val duration: Long
        get() {
            if (isReleased) return 0L
            return try {
                mediaPlayer?.duration?.toLong() ?: 0L
            } catch (_: IllegalStateException) {
                0L
            }
        }

    fun setVolume(volume: Float) {
        if (isReleased) return

        // Out-of-range input is clamped, so 1.5 plays at 1.0 and -0.2 at 0; the same level goes to
        // both channels.
        val clampedVolume = volume.coerceIn(0f, 1f)
        try {
            mediaPlayer?.setVolume(clampedVolume, clampedVolume)
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Drops the player but keeps the URL, surface and mute flag, so restart or a new setVideoUrl
     * can build another player.
     */
    fun reset() {
        if (isReleased) return

        releasePlayer()
    }

    fun release() {
        if (isReleased) return
        isReleased = true
        isSurfaceAvailable = false

        releasePlayer()
        // Passing null removes every runnable and message posted to this handler, including the
        // progress chain.
        mainHandler.removeCallbacksAndMessages(null)

        surface?.release()
        surface = null
        // With the callback cleared, no further events reach it.
        callback = null
    }

    // ==================== Lifecycle ====================

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Because release is permanent, a view that is detached and attached again no longer
        // plays.
        release()
    }

    // ==================== Internal ====================

    private fun preparePlayer() {
        // Needs the view unreleased, a surface and a URL; otherwise it returns without touching
        // the current player.
        if (isReleased || !isSurfaceAvailable) return
        val url = videoUrl ?: return
        val videoSurface = surface ?: return

        // releasePlayer clears pendingPlay, so the queued play request is saved and restored
        // around that call, and the seek is restored the same way.
        val wasPendingPlay = pendingPlay
        val wasPendingSeek = pendingSeekPosition

        releasePlayer()

        pendingPlay = wasPendingPlay
        pendingSeekPosition = wasPendingSeek

        try {
            // The player is stored in mediaPlayer before it is configured, so if setDataSource or
            // another call throws, the catch block can release it.
            mediaPlayer = MediaPlayer().also { mediaPlayer = it }.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build(),
                )
                setSurface(videoSurface)
                setDataSource(url)
                // Applies the mute setting chosen before this player existed.
                val gain = if (this@VideoPlayerView.muted) 0f else 1f
                setVolume(gain, gain)

                // Runs when prepareAsync finishes; the queued seek is applied before the queued
                // play so playback starts from the requested position.
                setOnPreparedListener {
                    isPrepared = true
                    callback?.onPrepared()

                    if (pendingSeekPosition > 0) {
                        this@VideoPlayerView.seekTo(pendingSeekPosition)
                        pendingSeekPosition = 0L
                    }

                    if (pendingPlay) {
                        pendingPlay = false
                        play()
                    }
                }

                setOnVideoSizeChangedListener { _, videoWidth, videoHeight ->
                    if (videoWidth > 0 && videoHeight > 0) {
                        aspectRatioLayout.setVideoSize(videoWidth, videoHeight)
                    }
                }

                setOnCompletionListener {
                    this@VideoPlayerView.isPlaying = false
                    isPaused = false
                    stopProgressUpdates()
                    callback?.onCompletion()
                }

                // Returning true marks the error as handled, so MediaPlayer does not also invoke
                // the completion listener.
                setOnErrorListener { _, what, extra ->
                    this@VideoPlayerView.isPlaying = false
                    isPrepared = false
                    stopProgressUpdates()
                    callback?.onError(what, extra, "MediaPlayer error: what=$what, extra=$extra")
                    true
                }

                prepareAsync()
            }
        } catch (exception: Exception) {
            mediaPlayer?.release()
            mediaPlayer = null
            // Setup failures are reported with what=1, extra=0 and the exception message;
            // isPrepared stays false because releasePlayer cleared it and the prepared listener
            // never ran.
            callback?.onError(1, 0, "Failed to prepare MediaPlayer: ${exception.message}")
        }
    }

    /**
     * Stops polling, stops and frees the player, and clears the playback flags; the URL, surface,
     * mute flag and pendingSeekPosition are left alone.
     */
    private fun releasePlayer() {
        stopProgressUpdates()

        mediaPlayer?.let { player ->
            try {
                if (player.isPlaying) {
                    player.stop()
                }
            } catch (_: IllegalStateException) {
            }
            player.release()
        }
        mediaPlayer = null

        isPrepared = false
        isPlaying = false
        isPaused = false
        pendingPlay = false
    }

    // Reports the current position and duration; stops updates if the player is in an invalid state
    private fun updateProgress() {
        if (isReleased) return
        val player = mediaPlayer ?: return
        // Polling ends silently when released, without a player or before preparation, and the
        // next play call starts it again.
        if (!isPrepared) return

        try {
            val position = player.currentPosition.toLong()
            val total = player.duration.toLong()
            callback?.onProgress(position, total)
            // Polled every 250 ms while playing; pause, stop, completion, errors and release end it.
            if (isPlaying) mainHandler.postDelayed(progressRunnable, 250L)
        } catch (_: IllegalStateException) {
            // A player whose state rejects the queries ends polling instead of reporting.
            stopProgressUpdates()
        }
    }

    private fun stopProgressUpdates() {
        mainHandler.removeCallbacks(progressRunnable)
    }

    /**
     * Holding the view weakly keeps a queued runnable from keeping the view alive; once the view
     * is collected, the runnable does nothing and the chain ends.
     */
    private class ProgressRunnable(
        private val viewReference: WeakReference<VideoPlayerView>,
    ) : Runnable {
        override fun run() {
            viewReference.get()?.updateProgress()
        }
    }
}
