package com.zenvitec.lib.unit.domain.model

enum class UnitType {
    LOCKSCREEN,
    FEED,
    NATIVE,
    INTERSTITIAL,
    UNKNOWN,
}
