package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": "<id>" }: the reward CPC participate's id, null when there is none.
 */
internal class ResRewardCPCParticipate : BehaviorFactory() {
    var bannerRewardParticipate: String? = null
        private set

    override fun mapper(responseValue: String) {
        bannerRewardParticipate = JSONObject(responseValue).optString("result", "").ifEmpty { null }
    }
}
