/*
 * Abstract contract for a video playback engine: a caller sets a texture view and a video path,
 * drives playback with play, pause, seekTo, stop and release, and reads the duration and
 * positions. Registered PlayerListeners receive playback state, mute and error callbacks.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.TextureView

abstract class VideoPlayer(
    val context: Context
) {
    abstract val duration: Long
    abstract val currentPosition: Long
    abstract val bufferedPosition: Long
    abstract val isMuted: Boolean

    abstract fun setBackBufferDurationMillis(backBufferDurationMs: Int)

    abstract fun setVideoTextureView(textureView: TextureView)

    abstract fun setVideoPath(url: String)

    abstract fun play()

    abstract fun pause()

    abstract fun stop()

    abstract fun release()

    abstract fun mute(isMuted: Boolean)

    abstract fun seekTo(position: Long)

    abstract var playWhenReady: Boolean

    abstract fun addPlayerListener(playerListener: PlayerListener)

    abstract fun removePlayerListener(playerListener: PlayerListener)

    interface PlayerListener {
        fun onPlaybackStateChanged(playbackState: PlaybackState)
        fun onMuteChanged(isMuted: Boolean)
        fun onPlayerError(throwable: Throwable)
    }
}
