package com.zenrovel.cashblock.business.data.behavior.service.support.response.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": [ { "contactID", "advertiseID", "title", "contents", "state" } ] }
 */
internal class ResContactRewardList : BehaviorFactory() {
    var result: List<RewardContactRewardData>? = null
        private set

    override fun mapper(responseValue: String) {
        val array = JSONObject(responseValue).optJSONArray("result") ?: return
        val list = mutableListOf<RewardContactRewardData>()
        array.until {
            list.add(RewardContactRewardData(it.toStringValue("contactID"), it.toStringValue("advertiseID"),
                it.toStringValue("title"), it.toStringValue("contents"), it.toIntValue("state")))
        }
        result = list
    }
}
