package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdEventTracker

/**
 * Each call builds a new tracker from the current unitId and sessionId, plus the SDK core appId.
 */
internal class EventTrackerInitializer(
    private val flex: BuzzFlex,
) : () -> FlexAdEventTracker {
    override fun invoke(): FlexAdEventTracker {
        val buzzAdBenefitBase = BuzzAdBenefitBase.getInstance()
        return FlexAdEventTracker(
            unitId = flex.unitId,
            appId = buzzAdBenefitBase.core.appId,
            sessionId = flex.sessionId,
        )
    }
}
