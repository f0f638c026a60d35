package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": "<reward>" }: the banner's direct reward, null when there is none.
 */
internal class ResBannerDirectReward : BehaviorFactory() {
    var bannerReward: String? = null
        private set

    override fun mapper(responseValue: String) {
        bannerReward = JSONObject(responseValue).optString("result", "").ifEmpty { null }
    }
}
