package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": { "reward" } }: what completing one reward content paid.
 */
internal class ResRewardCompleted : BehaviorFactory() {
    var result: Int? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optJSONObject("result")?.optInt("reward", 0)
    }
}
