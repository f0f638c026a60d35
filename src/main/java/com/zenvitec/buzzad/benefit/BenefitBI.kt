package com.zenvitec.buzzad.benefit

import android.content.Context
import androidx.annotation.RestrictTo
import com.zenvitec.buzzlib.insight.BIConfig
import com.zenvitec.buzzlib.insight.internal.di.Injection
import com.zenvitec.buzzlib.insight.presentation.EventTracker
import retrofit2.Retrofit

/**
 * The SDK's business-intelligence events (native, interstitial, flex ad, mediation...): kept by
 * the insight store and sent to the SDK's server. Nothing is tracked before init, or once the app
 * has turned insight off (ZenvitecSdk.disableBuzzInsight).
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BenefitBI {
    @Volatile
    private var eventTracker: EventTracker? = null

    /** Later calls keep the first tracker. */
    @JvmStatic
    fun init(context: Context, appId: String, retrofit: Retrofit) {
        synchronized(this) {
            if (eventTracker == null) {
                eventTracker = Injection(context.applicationContext, "buzzad-benefit", BIConfig(appId, retrofit)).buildEventTracker()
            }
        }
    }

    /** A unit id that is not a number is sent without one; null attribute values are dropped. */
    @JvmStatic
    fun trackEvent(
        unitId: String?,
        type: String,
        name: String,
        extraData: Map<String, Any?>?,
    ) {
        if (!BuzzAdBenefitBase.isBuzzInsightEnabled) return
        // Attributes without a value are left out.
        val attributes = extraData?.let { data ->
            buildMap<String, Any> { data.forEach { (key, value) -> if (value != null) put(key, value) } }
        }
        eventTracker?.trackEvent(type, name, attributes, unitId?.toLongOrNull())
    }
}
