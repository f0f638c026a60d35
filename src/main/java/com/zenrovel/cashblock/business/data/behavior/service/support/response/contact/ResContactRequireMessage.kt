package com.zenrovel.cashblock.business.data.behavior.service.support.response.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * { "result": { "requireMessage" } }: what an inquiry about one advertise must say.
 */
internal class ResContactRequireMessage : BehaviorFactory() {
    class ResultInfo(val requireMessage: String)

    var result: ResultInfo? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optJSONObject("result")?.let { ResultInfo(it.toStringValue("requireMessage")) }
    }
}
