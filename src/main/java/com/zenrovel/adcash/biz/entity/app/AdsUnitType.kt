package com.zenrovel.adcash.biz.entity.app

enum class AdsUnitType {
    BANNER, INTERSTITIAL, NATIVE;

    companion object {
        /**
         * Case is ignored; an unknown type gives null.
         */
        fun from(value: String): AdsUnitType? =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
