/*
 * Parses a JSON response body into a list of placements: each object in the "placementIDs" array
 * becomes an AdsUnitGroupItem if it has a non-empty "placementID" and a "unitType" that
 * AdsUnitType.from accepts; any other object is skipped.
 */
package com.zenrovel.adcash.biz.interact.entity

import com.zenrovel.adcash.biz.entity.app.AdsUnitGroupItem
import com.zenrovel.adcash.biz.entity.app.AdsUnitType
import com.zenrovel.adcash.platform.library.network.capacitor.CapacitorResponseFactory
import org.json.JSONObject

internal class ResAdsUnitGroup : CapacitorResponseFactory() {

    var result: List<AdsUnitGroupItem> = ArrayList()
        private set

    override fun mapper(responseValue: String) {
        val items = mutableListOf<AdsUnitGroupItem>()
        val jsonObj = JSONObject(responseValue)
        jsonObj.optJSONArray("placementIDs")?.let { jsonArray ->
            val count = jsonArray.length()
            for (i in 0 until count) {
                jsonArray.optJSONObject(i)?.let { jsonObj ->
                    val placementId = jsonObj.optString("placementID", "")
                    val unitType = jsonObj.optString("unitType", "")
                    val adsUnitType = AdsUnitType.from(unitType)
                    if (placementId.isNotEmpty() && adsUnitType != null) {
                        items.add(
                            AdsUnitGroupItem(
                                placementId = placementId,
                                unitType = adsUnitType
                            )
                        )
                    }
                }
            }
        }
        // result is replaced in one assignment after parsing, so a missing array leaves it empty,
        // and a malformed body makes the JSONObject constructor throw before result changes.
        result = items
    }
}
