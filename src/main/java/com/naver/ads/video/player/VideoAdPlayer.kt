package com.naver.ads.video.player

import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedAdMediaInfo

/**
 * The player a VideoAdDisplayContainer plays its ads with; the app supplies it. The video ads
 * manager loads each ad's media file into it and drives it; the player tells its callbacks what
 * happened.
 */
interface VideoAdPlayer {
    fun loadAd(mediaInfo: ResolvedAdMediaInfo)
    fun playAd()
    fun pauseAd()
    fun stopAd()
    fun setMuted(muted: Boolean)
    fun getAdProgress(): VideoProgressUpdate
    fun addCallback(callback: VideoAdPlayerCallback)
    fun removeCallback(callback: VideoAdPlayerCallback)

    interface VideoAdPlayerCallback {
        fun onLoaded()
        fun onPlay()
        fun onPause()
        fun onEnded()
        fun onError(message: String?)
    }
}
