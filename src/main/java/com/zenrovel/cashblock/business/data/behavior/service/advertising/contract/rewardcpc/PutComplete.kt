/*
 * Marks a reward CPC click as complete by sending a PUT to the same advertising/rewardCPC endpoint
 * and version used by PostParticipate and RetrieveCampaign. Only the HTTP method differs. The body
 * is parsed into ResVoid and its content is not passed on.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PutComplete(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(clickId: String, response: ((BehaviorResult<*>) -> Unit)) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/rewardCPC",
            version = "1.2.0",
            method = BehaviorExecutor.Method.PUT,
            params = hashMapOf<String, Any?>().also {
                // The click ID is the only parameter. Unlike PostParticipate, no device ADID or
                // metaData is sent.
                it["clickID"] = clickId
            },
            clazz = ResVoid::class.java,
            response = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    // Success carries Unit, so the caller gets a completion signal and no data.
                    response(BehaviorResult.postSuccess(Unit))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // Failures reach the callback as the executor's Failure, the same way as in
                    // the other two classes.
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
