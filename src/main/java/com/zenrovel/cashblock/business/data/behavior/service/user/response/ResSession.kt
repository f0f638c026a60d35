package com.zenrovel.cashblock.business.data.behavior.service.user.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONException
import org.json.JSONObject

/**
 * { "result": { "accessToken", "userID", "ageVerified", "offerwallServiceID", "rouletteServiceID" } };
 * an answer without a token is unreadable (the executor reports it as a failure).
 */
internal class ResSession : BehaviorFactory() {
    class Result(
        val accessToken: String,
        val userId: String,
        val ageVerified: String,
        val offerwallServiceId: String,
        val rouletteServiceId: String,
    )

    lateinit var result: Result
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: throw JSONException("no result")
        val token = info.toStringValue("accessToken").ifEmpty { throw JSONException("no accessToken") }
        result = Result(token, info.toStringValue("userID"), info.toStringValue("ageVerified"),
            info.toStringValue("offerwallServiceID"), info.toStringValue("rouletteServiceID"))
    }
}
