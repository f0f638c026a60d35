package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.provider.NativeAdResolveResult

/**
 * What an event report of a native or rewarded ad carries.
 */
class EventReportParams private constructor(
    val creativeType: CreativeType?,
    val eventTimeMillis: Long?,
    val adCallResponseTimeMillis: Long?,
    val error: GfpError?,
    val statType: EventTrackingStatType?,
    val elapsedTime: Long? = null,
    val adResolveResult: NativeAdResolveResult? = null
) {
    class Builder {
        private var creativeType: CreativeType? = null
        private var eventTimeMillis: Long? = null
        private var adCallResponseTimeMillis: Long? = null
        private var error: GfpError? = null
        private var statType: EventTrackingStatType? = null
        private var elapsedTime: Long? = null
        private var adResolveResult: NativeAdResolveResult? = null

        fun setCreativeType(creativeType: CreativeType?) = apply { this.creativeType = creativeType }
        fun setEventTimeMillis(millis: Long) = apply { this.eventTimeMillis = millis }
        fun setAdCallResponseTimeMillis(millis: Long) = apply { this.adCallResponseTimeMillis = millis }
        fun setError(error: GfpError?) = apply { this.error = error }
        fun setStatType(statType: EventTrackingStatType?) = apply { this.statType = statType }
        fun setElapsedTime(elapsedTime: Long?) = apply { this.elapsedTime = elapsedTime }
        fun setAdResolveResult(adResolveResult: NativeAdResolveResult?) = apply { this.adResolveResult = adResolveResult }
        fun build() = EventReportParams(creativeType, eventTimeMillis, adCallResponseTimeMillis, error, statType, elapsedTime, adResolveResult)
    }
}

/**
 * How a video ad plays by itself.
 */
@kotlinx.parcelize.Parcelize
class AutoPlayConfig @JvmOverloads constructor(
    val autoPlay: Boolean = true,
    val muted: Boolean = true
) : android.os.Parcelable
