package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": [ { "rcID", "title", "reward", "landingURL" } ] }: reward contents, after lastID.
 */
internal class ResRewardContentList : BehaviorFactory() {
    class Content(val rewardContentId: String, val title: String, val reward: Int, val landingUrl: String)

    var result: List<Content>? = null
        private set

    override fun mapper(responseValue: String) {
        val array = JSONObject(responseValue).optJSONArray("result") ?: return
        val list = mutableListOf<Content>()
        array.until { list.add(Content(it.toStringValue("rcID"), it.toStringValue("title"), it.toIntValue("reward"), it.toStringValue("landingURL"))) }
        result = list
    }
}
