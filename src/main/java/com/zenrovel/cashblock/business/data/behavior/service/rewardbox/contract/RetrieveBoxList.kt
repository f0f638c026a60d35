/*
 * Lists the app's reward boxes with a GET to "rewardbox/list", optionally narrowed to given box
 * IDs, and reports the outcome through a callback. The params map is built first, then handed to a
 * BehaviorExecutor with a BLOCK_BEARER token type that runs at once.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveBoxList(
    private val behaviorContext: BehaviorContext
) {
    /**
     * boxId defaults to null, so a caller may pass only the callback and get the unfiltered list.
     */
    operator fun invoke(
        boxId: List<String>? = null,
        response: (BehaviorResult<ResRewardBoxList.Result>) -> Unit
    ) {
        val params = hashMapOf<String, String?>().apply {
            // appID is put on every call, whatever boxId holds.
            put("appID", behaviorContext.appId)
            // box ids are sent as one comma-separated value
            if (!boxId.isNullOrEmpty()) {
                put("boxID", boxId.joinToString(","))
            }
        }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "rewardbox/list",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = params,
            clazz = ResRewardBoxList::class.java,
            response = object : BehaviorExecutor.IResponse<ResRewardBoxList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRewardBoxList) {
                    // Only the nested ResRewardBoxList.Result is passed on to the caller.
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
