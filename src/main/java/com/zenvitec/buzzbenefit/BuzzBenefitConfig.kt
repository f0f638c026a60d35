package com.zenvitec.buzzbenefit

/**
 * What the app gives the SDK at initialisation: its app key.
 */
class BuzzBenefitConfig private constructor(
    val appId: String,
) {
    class Builder(private val appId: String) {
        fun build(): BuzzBenefitConfig = BuzzBenefitConfig(appId)
    }
}
