package com.zenrovel.adcash.biz.interact.entity

import com.zenrovel.adcash.biz.entity.app.AdsNetworkName
import com.zenrovel.adcash.biz.entity.app.AdsNetworkUnit
import com.zenrovel.adcash.biz.entity.app.AdsPlacement
import com.zenrovel.adcash.biz.entity.app.AdsPlacementUnit
import com.zenrovel.adcash.platform.library.network.capacitor.CapacitorResponseFactory
import org.json.JSONObject

/**
 * One ad unit: its load timeout and its networks, in the order the server lists them.
 */
internal class ResAdsUnit : CapacitorResponseFactory() {

    class Result(val timeout: Long, val networks: List<AdsNetworkUnit>)

    var result: Result = Result(DEFAULT_TIMEOUT, emptyList())
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        val networks = mutableListOf<AdsNetworkUnit>()
        json.optJSONArray("networks")?.let { array ->
            for (i in 0 until array.length()) {
                val network = array.optJSONObject(i) ?: continue
                val placements = mutableListOf<AdsPlacement>()
                network.optJSONArray("placements")?.let { list ->
                    for (j in 0 until list.length()) {
                        val placement = list.optJSONObject(j) ?: continue
                        val unit = AdsPlacementUnit.from(placement.optString("unitId", "")) ?: continue
                        placements.add(AdsPlacement(unit, placement.optString("unitValue", "")))
                    }
                }
                networks.add(
                    AdsNetworkUnit(
                        networkName = AdsNetworkName.from(network.optString("networkName", "")),
                        keyValue = network.optString("keyValue", ""),
                        placements = placements,
                    )
                )
            }
        }
        result = Result(json.optLong("timeout", DEFAULT_TIMEOUT), networks)
    }

    companion object {
        const val DEFAULT_TIMEOUT = 5000L
    }
}
