package com.zenvitec.buzzbanner

/**
 * Tells BuzzBanner whether the user's age was verified (ADCash serves age-restricted ads only
 * then).
 */
fun interface BuzzBannerAgeVerifier {
    fun isAgeVerified(): Boolean
}

/**
 * Used until the app sets its own: no user counts as verified.
 */
internal class DefaultBuzzBannerAgeVerifier : BuzzBannerAgeVerifier {
    override fun isAgeVerified(): Boolean = false
}
