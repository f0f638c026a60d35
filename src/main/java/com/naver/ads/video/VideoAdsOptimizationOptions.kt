package com.naver.ads.video

/**
 * What media files are picked for: the bitrate wanted and the MIME types played, in order of
 * preference.
 */
interface VideoAdsOptimizationOptions {
    val bitrateKbps: Int
    val mimeTypes: List<VideoAdMimeType>
}
