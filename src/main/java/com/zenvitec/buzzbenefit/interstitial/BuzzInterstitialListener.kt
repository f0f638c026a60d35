package com.zenvitec.buzzbenefit.interstitial

import com.zenvitec.buzzbenefit.BuzzAdError

/** The publisher's listener of a [BuzzInterstitial]. */
interface BuzzInterstitialListener {
    /** The ads were loaded; show() presents them. */
    fun onAdLoaded() {}

    /** No interstitial could be shown: none was loaded, or loading failed. */
    fun onAdLoadFailed(error: BuzzAdError)

    /** The shown interstitial was closed. */
    fun onAdClosed()
}
