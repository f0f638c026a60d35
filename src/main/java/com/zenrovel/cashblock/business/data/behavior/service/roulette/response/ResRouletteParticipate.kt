package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * { "result": { "participateID", "reward", "ticketBalance" } }
 */
internal class ResRouletteParticipate : BehaviorFactory() {
    var result: RouletteParticipateData? = null
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        result = RouletteParticipateData(info.toStringValue("participateID"), info.toIntValue("reward"), info.toIntValue("ticketBalance"))
    }
}
