package com.naver.ads.video.vast

/**
 * How a VAST document is fetched and followed.
 */
interface VastParserOptions {
    val allowMultipleAds: Boolean
    val maxRedirects: Int
    val vastLoadTimeout: Long
}
