package com.naver.ads.video.player

import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate

/**
 * A part of the video ad player that follows the playback: given its state and progress on each
 * update; [forced] asks for an update even when nothing changed.
 */
interface Updatable {
    fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, forced: Boolean)
}
