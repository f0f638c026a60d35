package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.adunit

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": { ...ad unit... } }: the unit is kept as its JSON text for the ad SDK to read.
 */
internal class ResAdsUnit : BehaviorFactory() {
    var result: String? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).opt("result")?.takeIf { it != JSONObject.NULL }?.toString()
    }
}
