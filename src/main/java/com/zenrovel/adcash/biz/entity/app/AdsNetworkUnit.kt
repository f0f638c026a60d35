package com.zenrovel.adcash.biz.entity.app

/**
 * One network of an ad unit: its name, its app key and the placements it serves.
 */
data class AdsNetworkUnit(
    val networkName: AdsNetworkName,
    val keyValue: String,
    val placements: List<AdsPlacement>,
)

data class AdsPlacement(val unitId: AdsPlacementUnit, val unitValue: String)
