package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": "<id>" }: the reward CPC campaign's id, null when there is none.
 */
internal class ResRewardCPCCampaign : BehaviorFactory() {
    var bannerRewardCampaign: String? = null
        private set

    override fun mapper(responseValue: String) {
        bannerRewardCampaign = JSONObject(responseValue).optString("result", "").ifEmpty { null }
    }
}
