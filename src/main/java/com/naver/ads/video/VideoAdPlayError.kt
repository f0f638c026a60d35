package com.naver.ads.video

/**
 * Why a loaded video ad could not be shown.
 */
class VideoAdPlayError(
    val errorCode: VideoAdErrorCode,
    val errorMessage: String? = null
) : Exception(errorMessage)
