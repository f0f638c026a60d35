package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": true|false }: whether the user still has an offerwall reward to earn; a missing
 * result stays null.
 */
internal class ResOfwAvailableReward : BehaviorFactory() {
    var result: Boolean? = null
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        result = if (json.has("result")) json.optBoolean("result") else null
    }
}
