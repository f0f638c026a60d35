package com.zenrovel.adcash.biz.entity.app

data class AdsUnitGroupItem(val placementId: String, val unitType: AdsUnitType)
