package com.zenvitec.buzzad.benefit.presentation.interstitial.di

import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule_ProvideFeedNavigatorFactory
import com.zenvitec.buzzbenefit.interstitial.BuzzInterstitial

/**
 * The interstitial component of [unitId] (what dagger would generate): the injected navigator is
 * the feed's (BuzzAdBenefitModule.provideFeedNavigator), made anew on each injection.
 */
class InterstitialComponentImpl(private val unitId: String) : InterstitialComponent {
    override fun inject(buzzInterstitial: BuzzInterstitial) {
        buzzInterstitial.buzzAdNavigatorInternal = BuzzAdBenefitModule_ProvideFeedNavigatorFactory.provideFeedNavigator()
    }
}
