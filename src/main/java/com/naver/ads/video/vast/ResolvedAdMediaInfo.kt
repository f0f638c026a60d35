/*
 * Holds a media file's URL with its bitrate and pixel size, compared by value.
 */
package com.naver.ads.video.vast

class ResolvedAdMediaInfo(
    val mediaUrl: String,
    private val mediaBitrate: Int,
    private val mediaWidth: Int,
    private val mediaHeight: Int
) {

    /**
     * Equal only when URL, bitrate, width and height all match; hashCode() mixes the same four
     * fields with the factor 31, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolvedAdMediaInfo) return false

        if (mediaUrl != other.mediaUrl) return false
        if (mediaBitrate != other.mediaBitrate) return false
        if (mediaWidth != other.mediaWidth) return false
        if (mediaHeight != other.mediaHeight) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaUrl.hashCode()
        result = 31 * result + mediaBitrate
        result = 31 * result + mediaWidth
        result = 31 * result + mediaHeight
        return result
    }

    override fun toString(): String {
        return "ResolvedAdMediaInfo(mediaUrl=$mediaUrl, mediaBitrate=$mediaBitrate, mediaWidth=$mediaWidth, mediaHeight=$mediaHeight)"
    }
}
