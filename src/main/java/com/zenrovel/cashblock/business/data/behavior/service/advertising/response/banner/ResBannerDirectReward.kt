package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.advertising.entity.BannerDirectRewardData
import org.json.JSONObject

/**
 * { "result": { "allowReward", "reward" } }: the banner's direct reward, null when there is none.
 */
internal class ResBannerDirectReward : BehaviorFactory() {
    var bannerReward: BannerDirectRewardData? = null
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        bannerReward = BannerDirectRewardData(info.optBoolean("allowReward", false), info.optInt("reward", 0))
    }
}
