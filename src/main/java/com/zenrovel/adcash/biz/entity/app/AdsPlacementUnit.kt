package com.zenrovel.adcash.biz.entity.app

enum class AdsPlacementUnit {
    Banner, Interstitial, Native;

    companion object {
        fun from(value: String): AdsPlacementUnit? =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
