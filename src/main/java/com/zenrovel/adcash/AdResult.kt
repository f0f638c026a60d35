package com.zenrovel.adcash

import android.view.View
import com.zenrovel.adcash.loader.InterstitialAdLoader

/**
 * What a UnifiedAdLoader placement loaded.
 */
sealed class AdResult {
    class Banner(val adView: View, val size: BannerAdSize) : AdResult()
    class Interstitial(val executor: InterstitialAdLoader.InterstitialExecutor, val adType: InterstitialAdType) : AdResult()
    class Native(val adView: View) : AdResult()
}
