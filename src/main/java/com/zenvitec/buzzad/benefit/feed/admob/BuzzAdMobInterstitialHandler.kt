/*
 * Describes a two-step AdMob interstitial flow: the load callback hands back an untyped ad object
 * and any error, and the caller then passes that object to showAdmobInterstitialAd.
 */
package com.zenvitec.buzzad.benefit.feed.admob

interface BuzzAdMobInterstitialHandler {
    data class AdMobError(
        val errorCode: String,
        val errorMessage: String
    )

    interface AdMobLoadCallback {
        fun onComplete(error: AdMobError?, ad: Any?)
    }

    interface AdMobCallback {
        fun onComplete(error: AdMobError?)
    }

    fun loadAdmobInterstitialAd(
        type: String,
        unitId: String,
        callback: AdMobLoadCallback
    )

    fun showAdmobInterstitialAd(
        type: String,
        unitId: String,
        ad: Any?,
        callback: AdMobCallback
    )
}
