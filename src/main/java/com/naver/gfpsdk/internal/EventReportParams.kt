package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError

/**
 * What an event report of a native or rewarded ad carries.
 */
class EventReportParams private constructor(
    val creativeType: CreativeType?,
    val eventTimeMillis: Long?,
    val adCallResponseTimeMillis: Long?,
    val error: GfpError?,
    val statType: EventTrackingStatType?
) {
    class Builder {
        private var creativeType: CreativeType? = null
        private var eventTimeMillis: Long? = null
        private var adCallResponseTimeMillis: Long? = null
        private var error: GfpError? = null
        private var statType: EventTrackingStatType? = null

        fun setCreativeType(creativeType: CreativeType?) = apply { this.creativeType = creativeType }
        fun setEventTimeMillis(millis: Long) = apply { this.eventTimeMillis = millis }
        fun setAdCallResponseTimeMillis(millis: Long) = apply { this.adCallResponseTimeMillis = millis }
        fun setError(error: GfpError?) = apply { this.error = error }
        fun setStatType(statType: EventTrackingStatType?) = apply { this.statType = statType }
        fun build() = EventReportParams(creativeType, eventTimeMillis, adCallResponseTimeMillis, error, statType)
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
