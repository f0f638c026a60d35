package com.zenvitec.buzzad.benefit.presentation.interstitial

/** Told when the shown interstitial is asked to close (for example after its ad's landing). */
fun interface BuzzInterstitialCloseEventListener {
    fun onAdCloseRequest()
}
