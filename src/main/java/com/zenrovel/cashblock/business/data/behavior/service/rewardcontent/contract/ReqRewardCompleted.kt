/*
 * Sends one GET request to "advertising/rc/participate", version 1.0.0, for a user and reward
 * content ID, and reports the outcome through a caller-supplied callback. It builds a
 * BehaviorExecutor from the shared BehaviorContext, which supplies the Android context, app ID and
 * verifier, then calls execute; an anonymous IResponse turns the executor's failure or parsed
 * ResRewardCompleted into a BehaviorResult<Int?>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response.ResRewardCompleted
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class ReqRewardCompleted(private val behaviorContext: BehaviorContext) {

    /**
     * Callers use the instance like a function and get nothing back, so the outcome reaches them
     * only through response.
     */
    operator fun invoke(
        userId: String,
        rewardContentId: String,
        response: ((BehaviorResult<Int?>) -> Unit)
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/rc/participate",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "userID" to userId,
                "rcID" to rewardContentId
            ),
            clazz = ResRewardCompleted::class.java,
            response = object : BehaviorExecutor.IResponse<ResRewardCompleted> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // Only the result field of the parsed response is forwarded, and because the
                // callback type is Int?, it may be null even on success.
                override fun onSuccess(success: ResRewardCompleted) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
