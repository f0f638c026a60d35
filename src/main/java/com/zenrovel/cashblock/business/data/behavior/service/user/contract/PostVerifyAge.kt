/*
 * Submits the user's birth date to "user/age" as a POST with BLOCK_BEARER, through the same
 * BehaviorExecutor setup as the other contracts here. Only success or the executor's failure comes
 * back, as a BehaviorResult<Unit> built from the ResVoid reply.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostVerifyAge(
    private val behaviorContext: BehaviorContext,
) {
    fun invoke(
        birthDate: String,
        response: (BehaviorResult<Unit>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "user/age",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf("birthDate" to birthDate),
            clazz = ResVoid::class.java,
            response = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) =
                    response(BehaviorResult.postFailure(failure))

                override fun onSuccess(success: ResVoid) {
                    success.result
                    // Unit signals completion; nothing from the reply is forwarded.
                    response(BehaviorResult.postSuccess(Unit))
                }
            }
        ).execute()
    }
}
