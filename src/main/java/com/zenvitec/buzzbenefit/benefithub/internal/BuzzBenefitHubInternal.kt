package com.zenvitec.buzzbenefit.benefithub.internal

import android.app.Activity
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig

/** The SDK's own way into the hub (deep links): opens the hub's screen from [activity]. */
object BuzzBenefitHubInternal {
    fun show(activity: Activity, config: BuzzBenefitHubConfig, entryPoint: EntryPoint) {
        BuzzBenefitHub.show(activity, config, entryPoint)
    }
}
