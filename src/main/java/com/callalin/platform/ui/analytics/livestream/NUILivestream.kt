package com.callalin.platform.ui.analytics.livestream

import android.content.Context
import com.callalin.core_ktx.core.log.ToyLog
import kr.co.callalin.npaccount.auth.result.internal.model.NXPLivestreamUsage

/**
 * The livestream analytics of the platform as enter toy turns it on: whether in-game messages
 * (IM) and KPI events are streamed for the service, in the device's country and locale.
 */
internal object NUILivestream {
    var isIMEnabled: Boolean = false
        private set
    var isKpiEnabled: Boolean = false
        private set
    var countryCode: String = ""
        private set
    var localeCode: String = ""
        private set

    /** Takes the service's livestream usage; onComplete runs once it is applied. */
    fun initialize(
        context: Context,
        usage: NXPLivestreamUsage,
        countryCode: String,
        localeCode: String,
        onComplete: Runnable
    ) {
        isIMEnabled = usage.useIM == 1
        isKpiEnabled = usage.useKpi == 1
        this.countryCode = countryCode
        this.localeCode = localeCode
        ToyLog.dd("livestream im:$isIMEnabled kpi:$isKpiEnabled country:$countryCode locale:$localeCode")
        onComplete.run()
    }
}
