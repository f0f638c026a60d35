package com.zenvitec.vastplayer.internal.domain.model

/**
 * One VAST MediaFile: the video's address, MIME type, size and (when declared) bitrate in kbps.
 */
data class MediaFile(
    val url: String,
    val type: String?,
    val width: Int,
    val height: Int,
    val bitrate: Int?,
    val delivery: String?,
) {
    val resolution: Int get() = width * height

    companion object {
        val SUPPORTED_MIME_TYPES = listOf("video/mp4", "video/3gpp", "video/webm")
    }
}
