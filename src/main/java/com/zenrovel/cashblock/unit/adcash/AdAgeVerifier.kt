package com.zenrovel.cashblock.unit.adcash

/**
 * Asked by the block's ad wrapper, at each ad request, whether the user's age is verified.
 */
interface AdAgeVerifier {
    fun isVerified(): Boolean
}
