package com.zenrovel.cashblock.unit.adcash

import com.zenrovel.adcash.ADCashSettings

/**
 * The blocks' entry to the ADCash SDK: a block sets the verifier that says whether its user's age
 * is verified; before an ad request the answer is handed to ADCash, whose age-restricted providers
 * read it.
 */
object ADCashSDK {
    @Volatile
    private var ageVerifier: AdAgeVerifier? = null

    @JvmStatic
    fun setAgeVerified(verifier: AdAgeVerifier) {
        ageVerifier = verifier
    }

    /**
     * Without a verifier the age counts as unverified.
     */
    @JvmStatic
    fun applyAgeVerified(): Boolean {
        val verified = runCatching { ageVerifier?.isVerified() ?: false }.getOrDefault(false)
        ADCashSettings.isVerified = verified
        return verified
    }
}
