/*
 * Reports a banner direct reward by sending a POST with no parameters to
 * advertising/banner/direct/reward. RetrieveDirectReward reads the same endpoint with GET.
 * Authorisation uses the bearer token type, and the outcome reaches the caller as a
 * BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostDirectReward(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        response: (BehaviorResult<Unit?>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/banner/direct/reward",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            clazz = ResVoid::class.java,
            response = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // The decoded ResVoid body is not read, and every success is reported as Unit,
                    // so the caller learns only that the request succeeded.
                    response.invoke(BehaviorResult.postSuccess(Unit))
                }
            }
        ).execute()
    }
}
