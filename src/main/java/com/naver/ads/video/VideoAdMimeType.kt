package com.naver.ads.video

/**
 * MIME types of the media files the player plays.
 */
enum class VideoAdMimeType(val value: String) {
    VIDEO_MP4("video/mp4"),
    VIDEO_WEBM("video/webm"),
    VIDEO_3GPP("video/3gpp"),
    APPLICATION_M3U8("application/x-mpegURL");

    companion object {
        @JvmStatic
        fun parse(value: String?): VideoAdMimeType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
