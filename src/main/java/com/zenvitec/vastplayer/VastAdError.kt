package com.zenvitec.vastplayer

/**
 * A playback failure of a bound ad, with its VAST error code.
 */
data class VastAdError(
    val code: VastErrorCode,
    val message: String? = null,
)
