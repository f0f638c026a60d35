package com.zenrovel.cashblock.business.data.behavior.service.feed.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": { "ads": [ { "id", "title", "reward", "payload" } ], "cursor" } }: one page of feed
 * advertises and the cursor of the next.
 */
internal class ResFeedList : BehaviorFactory() {
    class FeedAd(val id: String, val title: String, val reward: Int, val payload: String)
    class Result(val ads: List<FeedAd>, val cursor: String)

    var result: Result? = null
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        val ads = mutableListOf<FeedAd>()
        info.optJSONArray("ads")?.until {
            ads.add(FeedAd(it.toStringValue("id"), it.toStringValue("title"), it.toIntValue("reward"), it.toStringValue("payload")))
        }
        result = Result(ads, info.toStringValue("cursor"))
    }
}
