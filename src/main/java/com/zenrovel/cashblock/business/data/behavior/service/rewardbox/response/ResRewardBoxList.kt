package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONException
import org.json.JSONObject

/**
 * { "result": [ { "boxID", "boxName", "period", "limitCount", "remainCount", "lotteryReward" } ] }
 * A body without a result is an unreadable answer (the executor reports it as a failure).
 */
internal class ResRewardBoxList : BehaviorFactory() {
    class Result(boxes: List<RewardBoxListData>) : ArrayList<RewardBoxListData>(boxes)

    lateinit var result: Result
        private set

    override fun mapper(responseValue: String) {
        val array = JSONObject(responseValue).optJSONArray("result") ?: throw JSONException("no result")
        val list = mutableListOf<RewardBoxListData>()
        array.until {
            list.add(RewardBoxListData(it.toStringValue("boxID"), it.toStringValue("boxName"), it.toIntValue("period"),
                it.toIntValue("limitCount"), it.toIntValue("remainCount"), it.toIntValue("lotteryReward")))
        }
        result = Result(list)
    }
}
