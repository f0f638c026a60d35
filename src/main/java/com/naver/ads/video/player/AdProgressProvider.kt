package com.naver.ads.video.player

import com.naver.ads.video.VideoProgressUpdate

/**
 * Tells where the playing ad is; VideoProgressUpdate.NOT_READY while none plays.
 */
interface AdProgressProvider {
    fun getAdProgress(): VideoProgressUpdate
}
