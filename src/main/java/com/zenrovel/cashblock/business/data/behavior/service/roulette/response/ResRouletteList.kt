package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": [ { "rouletteID", "title", "ticketCount" } ] }
 */
internal class ResRouletteList : BehaviorFactory() {
    var result: List<RouletteData>? = null
        private set

    override fun mapper(responseValue: String) {
        val array = JSONObject(responseValue).optJSONArray("result") ?: return
        val list = mutableListOf<RouletteData>()
        array.until { list.add(ResRouletteView.roulette(it)) }
        result = list
    }
}
