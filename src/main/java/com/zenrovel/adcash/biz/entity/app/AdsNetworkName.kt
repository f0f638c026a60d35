package com.zenrovel.adcash.biz.entity.app

/**
 * The ad networks an ADCash unit can name; an unknown name reads as UNKNOWN.
 */
enum class AdsNetworkName {
    IGAWORKS, HOUSE, UNKNOWN;

    companion object {
        fun from(value: String): AdsNetworkName =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
