/*
 * Mirrors ADCash's InterstitialAdType with one constant per ADCash type and converts in both
 * directions through two map overloads, chosen by the argument's type. Both when expressions list
 * every case with no else branch, so the mapping is one-to-one, and converting a value there and
 * back returns the same value.
 */
package com.zenvitec.buzzbanner.interstitial

import com.zenrovel.adcash.InterstitialAdType

enum class BuzzBannerInterstitialAdType {
    INTERSTITIAL,
    INTERSTITIAL_NATIVE,
    INTERSTITIAL_BOX,
    INTERSTITIAL_HOUSE,
    INTERSTITIAL_VIDEO,
    INTERSTITIAL_REWARD_VIDEO;

    companion object {
        /**
         * For example, InterstitialAdType.INTERSTITIAL_BOX becomes INTERSTITIAL_BOX here, and
         * passing that to the other overload returns InterstitialAdType.INTERSTITIAL_BOX.
         */
        fun map(interstitialAdType: InterstitialAdType) =
            when (interstitialAdType) {
                InterstitialAdType.INTERSTITIAL -> INTERSTITIAL
                InterstitialAdType.INTERSTITIAL_NATIVE -> INTERSTITIAL_NATIVE
                InterstitialAdType.INTERSTITIAL_BOX -> INTERSTITIAL_BOX
                InterstitialAdType.INTERSTITIAL_HOUSE -> INTERSTITIAL_HOUSE
                InterstitialAdType.INTERSTITIAL_VIDEO -> INTERSTITIAL_VIDEO
                InterstitialAdType.INTERSTITIAL_REWARD_VIDEO -> INTERSTITIAL_REWARD_VIDEO
            }

        /**
         * Overload resolution picks the direction, so callers write map(x) for either enum.
         */
        fun map(buzzBannerInterstitialAdType: BuzzBannerInterstitialAdType) =
            when (buzzBannerInterstitialAdType) {
                INTERSTITIAL -> InterstitialAdType.INTERSTITIAL
                INTERSTITIAL_NATIVE -> InterstitialAdType.INTERSTITIAL_NATIVE
                INTERSTITIAL_BOX -> InterstitialAdType.INTERSTITIAL_BOX
                INTERSTITIAL_HOUSE -> InterstitialAdType.INTERSTITIAL_HOUSE
                INTERSTITIAL_VIDEO -> InterstitialAdType.INTERSTITIAL_VIDEO
                INTERSTITIAL_REWARD_VIDEO -> InterstitialAdType.INTERSTITIAL_REWARD_VIDEO
            }
    }
}
