package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

/** A feed screen that shows an interstitial of a unit (its exit ad) over itself and closes it. */
interface FeedInterstitialAdExhibitor {
    fun showInterstitialAd(unitId: String)

    fun closeInterstitialAd()
}
