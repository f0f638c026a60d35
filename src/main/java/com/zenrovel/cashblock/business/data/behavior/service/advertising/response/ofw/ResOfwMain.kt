package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": { "title", "availableReward" } }: the offerwall main's heading and the reward still
 * to be earned.
 */
internal class ResOfwMain : BehaviorFactory() {
    class ResultInfo(val title: String, val availableReward: Int)

    var result: ResultInfo? = null
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        result = ResultInfo(info.optString("title", ""), info.optInt("availableReward", 0))
    }
}
