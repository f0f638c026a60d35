/*
 * Closed set of video failures. The two network variants also carry the NetworkType step, and the
 * helper below checks that step.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.model

sealed class VideoError {
    object AlreadyParticipated : VideoError()

    object OutOfMemory : VideoError()

    object PlayerError : VideoError()
    data class NetworkDisconnected(val networkType: NetworkType) : VideoError()
    data class NetworkErrorOnConnected(val networkType: NetworkType, val throwable: Throwable) :
        VideoError()

    companion object {
        fun isRewardPostbackError(videoError: VideoError?): Boolean {
            if (videoError == null) {
                return false
            }
            // Elvis binds tighter than ==, so whichever variant supplies networkType is compared
            // with RequestRewardPostback. Any other variant gives null on both sides of the elvis,
            // so the result is false.
            return (videoError as? NetworkDisconnected)
                ?.networkType
                ?: (videoError as? NetworkErrorOnConnected)
                    ?.networkType == NetworkType.RequestRewardPostback
        }
    }
}
