/*
 * Tells the backend that an offerwall was closed by POSTing its single required advertiseID to
 * advertising/offerwall/close under the bearer token. The caller gets either the executor's
 * failure or the result field of the decoded ResVoid, each wrapped in a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostClose(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        advertiseId: String,
        response: (BehaviorResult<Unit?>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwall/close",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf(
                "advertiseID" to advertiseId
            ),
            clazz = ResVoid::class.java,
            response = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // PostDirectReward always reports Unit, but this call passes on the body's
                    // result field. What the caller sees therefore depends on how ResVoid decodes
                    // the response.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
