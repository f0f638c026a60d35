package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import com.zenrovel.cashblock.roulette.base.data.model.entity.RankingMessageEntity
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * { "result": [ { "message", "rewardText", "createDateTime" (ISO-8601) } ]; an unreadable time is
 * kept as null.
 */
internal class ResRankingList : BehaviorFactory() {
    var result: List<RankingMessageEntity>? = null
        private set

    override fun mapper(responseValue: String) {
        val array = JSONObject(responseValue).optJSONArray("result") ?: return
        val list = mutableListOf<RankingMessageEntity>()
        array.until {
            val time = it.toStringValue("createDateTime").takeIf { text -> text.isNotEmpty() }
            list.add(RankingMessageEntity(it.toStringValue("message"), it.toStringValue("rewardText"),
                time?.let { text -> runCatching { DateTime.parse(text) }.getOrNull() }))
        }
        result = list
    }
}
