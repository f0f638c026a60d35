package com.zenvitec.buzzad.benefit.presentation.interstitial.di

import com.zenvitec.buzzbenefit.interstitial.BuzzInterstitial

/** An interstitial unit's component: fills a BuzzInterstitial's injected navigator. */
interface InterstitialComponent {
    fun inject(buzzInterstitial: BuzzInterstitial)

    interface Factory {
        fun create(unitId: String): InterstitialComponent
    }
}
