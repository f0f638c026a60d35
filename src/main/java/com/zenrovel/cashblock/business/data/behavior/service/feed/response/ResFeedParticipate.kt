package com.zenrovel.cashblock.business.data.behavior.service.feed.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * { "result": { "landingURL" } }: where a participated feed advertise leads.
 */
internal class ResFeedParticipate : BehaviorFactory() {
    class Result(val landingUrl: String)

    var result: Result? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optJSONObject("result")?.let { Result(it.toStringValue("landingURL")) }
    }
}
