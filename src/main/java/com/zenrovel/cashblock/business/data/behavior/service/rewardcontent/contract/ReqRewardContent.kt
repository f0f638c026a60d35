/*
 * Fetches a page of reward content for a user with a GET to "advertising/rc/list" and hands the
 * parsed list back through a callback. The request combines the shared BehaviorContext with the
 * caller's paging and filter arguments and is sent through BehaviorExecutor.execute. The
 * executor's failure or success is then relayed to the caller as a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response.ResRewardContentList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class ReqRewardContent(private val behaviorContext: BehaviorContext) {

    /**
     * Nothing is checked here: lastId, limit and rewardContentType go into the query map exactly
     * as given, so an empty lastId or a zero limit is sent unchanged; limit is the only non-String
     * value in the map.
     */
    operator fun invoke(
        userId: String,
        deviceAdId: String,
        lastId: String,
        limit: Int,
        rewardContentType: String,
        response: ((BehaviorResult<List<ResRewardContentList.Content>?>) -> Unit)
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/rc/list",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "userID" to userId,
                "deviceADID" to deviceAdId,
                "lastID" to lastId,
                "limit" to limit,
                "rcType" to rewardContentType
            ),
            clazz = ResRewardContentList::class.java,
            response = object : BehaviorExecutor.IResponse<ResRewardContentList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // The Content list from the response is passed on without filtering, and it may be
                // null, which the callback type allows.
                override fun onSuccess(success: ResRewardContentList) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
