package com.zenrovel.adcash.platform.provider.basement

/**
 * Tells a provider whether the user's age has been verified; an unverified user gets no ad.
 */
fun interface AdsviserAgeVerifier {
    fun isVerified(): Boolean
}
