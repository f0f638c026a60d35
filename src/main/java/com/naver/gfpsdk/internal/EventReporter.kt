package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError

/**
 * What an event report carries.
 */
class EventParams private constructor(
    val creativeType: CreativeType?,
    val adSize: GfpBannerAdSize?,
    val elapsedTimeMillis: Long?,
    val adcallResponseTimeMillis: Long?,
    val error: GfpError?,
    val statType: EventTrackingStatType?
) {
    class Builder {
        private var creativeType: CreativeType? = null
        private var adSize: GfpBannerAdSize? = null
        private var elapsedTimeMillis: Long? = null
        private var adcallResponseTimeMillis: Long? = null
        private var error: GfpError? = null
        private var statType: EventTrackingStatType? = null

        fun setCreativeType(creativeType: CreativeType?) = apply { this.creativeType = creativeType }
        fun setAdSize(adSize: GfpBannerAdSize?) = apply { this.adSize = adSize }
        fun setElapsedTimeMillis(elapsedTimeMillis: Long) = apply { this.elapsedTimeMillis = elapsedTimeMillis }
        fun setAdcallResponseTimeMillis(millis: Long) = apply { this.adcallResponseTimeMillis = millis }
        fun setError(error: GfpError?) = apply { this.error = error }
        fun setStatType(statType: EventTrackingStatType?) = apply { this.statType = statType }
        fun build() = EventParams(creativeType, adSize, elapsedTimeMillis, adcallResponseTimeMillis, error, statType)
    }
}

/**
 * Sends an ad's events (load, impressions, clicks, errors) to the ad server's tracking. Banner
 * adapters report with EventParams, native ones with EventReportParams.
 */
interface EventReporter {
    fun reportAdLoaded(params: EventParams)
    fun reportRenderedImpression(params: EventParams)
    fun reportViewableImpression(params: EventParams)
    fun reportAdClicked(params: EventParams)
    fun reportAdMuted(params: EventParams)
    fun reportAdAttached(params: EventParams)
    fun reportLoadError(params: EventParams)
    fun reportStartError(params: EventParams)

    fun reportAckImpression(params: EventReportParams)
    fun reportLoadError(params: EventReportParams)
    fun reportStartError(params: EventReportParams)
    fun reportAttached(params: EventReportParams)
    fun reportClicked(params: EventReportParams)
    fun reportRenderedImpression(params: EventReportParams)
    fun reportViewableImpression(params: EventReportParams)
    fun reportMuted(params: EventReportParams)
    fun reportClosed(params: EventReportParams)
    fun reportCompleted(params: EventReportParams)
}
