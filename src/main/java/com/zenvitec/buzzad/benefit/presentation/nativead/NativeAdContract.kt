package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTrackerConfig

/** A native ad's view and the presenter that reports its impression, clicks and participation. */
interface NativeAdContract {
    interface View

    interface Presenter {
        fun trackImpression(impressionTrackerConfig: ImpressionTrackerConfig)

        fun trackActionClick(actionName: String, view: android.view.View)

        fun onParticipated()
    }
}
