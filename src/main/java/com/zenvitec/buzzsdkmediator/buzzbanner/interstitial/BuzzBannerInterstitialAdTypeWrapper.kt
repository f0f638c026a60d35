/*
 * Mirrors the BuzzBanner module's interstitial ad types as a mediator enum, so callers need not
 * reference module types, with one conversion in each direction.
 */
package com.zenvitec.buzzsdkmediator.buzzbanner.interstitial

import androidx.annotation.RestrictTo
import com.zenvitec.buzzbanner.interstitial.BuzzBannerInterstitialAdType

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
enum class BuzzBannerInterstitialAdTypeWrapper {
    INTERSTITIAL,
    INTERSTITIAL_NATIVE,
    INTERSTITIAL_BOX,
    INTERSTITIAL_HOUSE,
    INTERSTITIAL_VIDEO,
    INTERSTITIAL_REWARD_VIDEO,
    ;

    companion object {
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun map(buzzBannerInterstitialAdType: BuzzBannerInterstitialAdType): BuzzBannerInterstitialAdTypeWrapper =
            when (buzzBannerInterstitialAdType) {
                BuzzBannerInterstitialAdType.INTERSTITIAL -> BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL
                BuzzBannerInterstitialAdType.INTERSTITIAL_NATIVE -> BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_NATIVE
                BuzzBannerInterstitialAdType.INTERSTITIAL_BOX -> BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_BOX
                BuzzBannerInterstitialAdType.INTERSTITIAL_HOUSE -> BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_HOUSE
                BuzzBannerInterstitialAdType.INTERSTITIAL_VIDEO -> BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_VIDEO
                BuzzBannerInterstitialAdType.INTERSTITIAL_REWARD_VIDEO -> INTERSTITIAL_REWARD_VIDEO
            }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun map(buzzBannerInterstitialAdTypeWrapper: BuzzBannerInterstitialAdTypeWrapper): BuzzBannerInterstitialAdType =
            when (buzzBannerInterstitialAdTypeWrapper) {
                BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL -> BuzzBannerInterstitialAdType.INTERSTITIAL
                BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_NATIVE -> BuzzBannerInterstitialAdType.INTERSTITIAL_NATIVE
                BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_BOX -> BuzzBannerInterstitialAdType.INTERSTITIAL_BOX
                BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_HOUSE -> BuzzBannerInterstitialAdType.INTERSTITIAL_HOUSE
                BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_VIDEO -> BuzzBannerInterstitialAdType.INTERSTITIAL_VIDEO
                BuzzBannerInterstitialAdTypeWrapper.INTERSTITIAL_REWARD_VIDEO -> BuzzBannerInterstitialAdType.INTERSTITIAL_REWARD_VIDEO
            }
    }
}
