package com.zenrovel.adcash.platform.provider.adpopcorn

/**
 * The network that filled an AdPopcorn SSP ad, by the SDK's network value.
 */
enum class APsspNetworkUnit(val value: Int) {
    UNKNOWN(-1),
    ADPOPCORN(0);

    companion object {
        fun fromValue(value: Int): APsspNetworkUnit = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
