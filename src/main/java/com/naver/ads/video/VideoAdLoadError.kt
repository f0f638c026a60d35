package com.naver.ads.video

/**
 * Why a VAST request gave no ad.
 */
class VideoAdLoadError(
    val errorCode: VideoAdErrorCode,
    val errorMessage: String? = null,
    cause: Throwable? = null
) : Exception(errorMessage, cause)
