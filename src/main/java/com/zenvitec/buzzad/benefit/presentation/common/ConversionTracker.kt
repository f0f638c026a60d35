package com.zenvitec.buzzad.benefit.presentation.common

/** The conversion outcome of an ad and the listener that hears it. */
object ConversionTracker {
    enum class ConversionEvent {
        Success,
        Failure,
    }

    interface OnConversionEventListener {
        fun onConversionEvent(event: ConversionEvent)
    }
}
