package com.naver.ads.video.player

/**
 * Tells where the content video is, for ads placed within it.
 */
interface ContentProgressProvider {
    val contentProgress: com.naver.ads.video.VideoProgressUpdate
}
