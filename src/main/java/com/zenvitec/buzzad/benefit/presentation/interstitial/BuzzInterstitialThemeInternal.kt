package com.zenvitec.buzzad.benefit.presentation.interstitial

import androidx.annotation.ColorInt

/** The colours of an interstitial: [colorPrimary] marks its links and the feed entry. */
class BuzzInterstitialThemeInternal(
    @ColorInt val colorPrimary: Int,
) {
    companion object {
        @JvmStatic
        val default = BuzzInterstitialThemeInternal(colorPrimary = 0xFF2F6BFF.toInt())
    }
}
