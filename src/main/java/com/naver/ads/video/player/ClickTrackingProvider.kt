package com.naver.ads.video.player

/**
 * Something with a click-through and click tracking URLs.
 */
interface ClickTrackingProvider {
    val clickThroughUrlTemplate: String?
    val clickTrackingUrlTemplates: List<String>
}
