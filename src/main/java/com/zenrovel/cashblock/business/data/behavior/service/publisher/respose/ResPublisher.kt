package com.zenrovel.cashblock.business.data.behavior.service.publisher.respose

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * { "result": { "appID", "appSecret" } }: the block app a publisher's app key stands for.
 */
internal class ResPublisher : BehaviorFactory() {
    class Result(val appId: String, val appSecret: String)

    var result: Result = Result("", "")
        private set

    override fun mapper(responseValue: String) {
        JSONObject(responseValue).optJSONObject("result")?.let { result = Result(it.toStringValue("appID"), it.toStringValue("appSecret")) }
    }
}
