package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * { "result": { "rouletteID", "title", "ticketCount" } }
 */
internal class ResRouletteView : BehaviorFactory() {
    var result: RouletteData? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optJSONObject("result")?.let { roulette(it) }
    }

    companion object {
        fun roulette(json: JSONObject) =
            RouletteData(json.toStringValue("rouletteID"), json.toStringValue("title"), json.toIntValue("ticketCount"))
    }
}
