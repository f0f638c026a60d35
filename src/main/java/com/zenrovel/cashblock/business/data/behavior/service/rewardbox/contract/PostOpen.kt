/*
 * Opens a reward box for a user by POSTing the app, user and box IDs to "rewardbox/open" and
 * reports the outcome through a callback. Each call builds a new BehaviorExecutor from the shared
 * BehaviorContext with a BLOCK_BEARER token type and runs it at once.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxOpen
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostOpen(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(
        userId: String,
        boxId: String,
        response: (BehaviorResult<ResRewardBoxOpen.Result>) -> Unit
    ) {
        // appId is passed both as the executor's own appId argument and, as "appID", in the posted
        // params. Both come from the same BehaviorContext value.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "rewardbox/open",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "userID" to userId,
                "boxID" to boxId
            ),
            clazz = ResRewardBoxOpen::class.java,
            response = object : BehaviorExecutor.IResponse<ResRewardBoxOpen> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The executor's Failure goes to the caller as it is, wrapped in a
                    // BehaviorResult.
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRewardBoxOpen) {
                    // Only the nested result of ResRewardBoxOpen reaches the caller, and the other
                    // fields of the parsed response are dropped here.
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
