package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzbenefit.BuzzBenefitConfig

/**
 * Makes the SDK's component (what dagger would generate): the component, BuzzAdBenefitComponentImpl,
 * holds the core that BuzzBenefitInternal.init made (BuzzAdBenefitModule.provideCore), the app and
 * the config's app id.
 */
object DaggerBuzzAdBenefitComponent {
    @JvmStatic
    fun factory(): Factory = Factory()

    class Factory {
        /** Throws IllegalStateException before the SDK's core exists. */
        fun create(
            context: Context,
            appId: String,
            buzzBenefitConfig: BuzzBenefitConfig,
        ): BuzzAdBenefitComponent =
            BuzzAdBenefitComponentImpl(context, appId, BuzzAdBenefitModule_ProvideCoreFactory.provideCore())
    }
}
