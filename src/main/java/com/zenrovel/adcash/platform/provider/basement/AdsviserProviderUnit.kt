/*
 * Lists ad providers, each pairing a numeric code with a lowercase name.
 */
package com.zenrovel.adcash.platform.provider.basement

enum class AdsviserProviderUnit(val providerCode: Int, val providerName: String) {
    ADPOPCORN(1, "adpopcorn"),
    HOUSE(5, "house")
}
