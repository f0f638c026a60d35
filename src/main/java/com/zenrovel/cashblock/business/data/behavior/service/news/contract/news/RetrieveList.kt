/*
 * Requests a list of news contents from a separate news host with its own basic-token type, then
 * reports the outcome to a typed callback. invoke assembles device headers and a query map, runs
 * one BehaviorExecutor, and wraps the parsed ResNewsMain result or the Failure in a
 * BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.news.contract.news

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.news.response.news.ResNewsMain
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkHostType
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

class RetrieveList(
    private val behaviorContext: BehaviorContext
) {

    operator fun invoke(
        limit: Int = 50,
        lastID: String? = null,
        deviceADID: String = "",
        androidId: String,
        response: (BehaviorResult<ResNewsMain.Result?>) -> Unit
    ) {
        val headers = hashMapOf<String, Any>()
        // deviceADID defaults to an empty string, so this header is always sent, just empty when
        // the caller gives none.
        headers["x-deviceadid"] = deviceADID
        headers["x-uinfo"] = androidId

        val query = hashMapOf<String, Any>().also {
            it["limit"] = limit
            // appID and pID both carry the same appId value.
            it["appID"] = behaviorContext.appId
            it["pID"] = behaviorContext.appId
            // lastID is added only when non-null, so a call with the default omits the key
            // entirely instead of sending an empty value.
            lastID?.let { queryLastID ->
                it["lastID"] = queryLastID
            }
        }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.LINE_NEWS_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            hostType = BlockNetworkHostType.LINE_NEWS,
            endpoint = "rc/contents/oneline",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            headers = headers,
            params = query,
            clazz = ResNewsMain::class.java,
            response = object : BehaviorExecutor.IResponse<ResNewsMain> {
                override fun onSuccess(success: ResNewsMain) {
                    // success.result may be null, matching the nullable type in the callback
                    // signature.
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
