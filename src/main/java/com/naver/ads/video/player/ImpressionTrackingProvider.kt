package com.naver.ads.video.player

/**
 * Something with impression URLs to ping when it is shown.
 */
interface ImpressionTrackingProvider {
    val impressions: List<String>
}
