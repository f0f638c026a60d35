package com.zenvitec.buzzad.benefit.presentation.interstitial.di

/** Registered as "BuzzAdBenefit" in the injection registry: gives each interstitial unit its component. */
interface InterstitialComponentProvider {
    fun getInterstitialComponent(unitId: String): InterstitialComponent
}
