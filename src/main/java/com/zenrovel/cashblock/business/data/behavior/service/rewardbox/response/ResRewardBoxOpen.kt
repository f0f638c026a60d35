package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONException
import org.json.JSONObject

/**
 * { "result": { "rewardTitle", "rewardMessage" } } (both html): what opening the box gave.
 * A body without a result is an unreadable answer (the executor reports it as a failure).
 */
internal class ResRewardBoxOpen : BehaviorFactory() {
    class Result(val rewardTitle: String, val rewardMessage: String)

    lateinit var result: Result
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optJSONObject("result")?.let { Result(it.toStringValue("rewardTitle"), it.toStringValue("rewardMessage")) }
            ?: throw JSONException("no result")
    }
}
