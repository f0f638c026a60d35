package com.zenvitec.buzzad.benefit.presentation.interstitial

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator

/**
 * How an interstitial shows: its theme, whether its inquiry button shows, and the navigator of its
 * feed entry (no feed entry when null).
 */
class BuzzInterstitialConfig private constructor(
    val buzzAdInterstitialTheme: BuzzInterstitialThemeInternal,
    val isInquiryButtonEnabled: Boolean,
    val buzzAdNavigator: BuzzAdNavigator?,
) {
    class Builder {
        private var theme = BuzzInterstitialThemeInternal.default
        private var inquiryButtonEnabled = true
        private var buzzAdNavigator: BuzzAdNavigator? = null

        fun theme(theme: BuzzInterstitialThemeInternal) = apply { this.theme = theme }

        fun inquiryButtonEnabled(enabled: Boolean) = apply { inquiryButtonEnabled = enabled }

        fun buzzAdNavigator(buzzAdNavigator: BuzzAdNavigator?) = apply { this.buzzAdNavigator = buzzAdNavigator }

        fun build() = BuzzInterstitialConfig(theme, inquiryButtonEnabled, buzzAdNavigator)
    }
}
