/*
 * Sends the device's ADID to the server with a POST to "user/deviceADID" using the BLOCK_BEARER
 * token type, unlike the support reads, which use BLOCK_BASIC. The ResVoid reply is turned into
 * BehaviorResult<Unit>, so callers learn only of success or of the executor's failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostDeviceAdid(
    private val behaviorContext: BehaviorContext,
) {
    fun invoke(
        deviceAdid: String,
        response: (BehaviorResult<Unit>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "user/deviceADID",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf("deviceADID" to deviceAdid),
            clazz = ResVoid::class.java,
            response = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) =
                    response(BehaviorResult.postFailure(failure))

                override fun onSuccess(success: ResVoid) {
                    success.result
                    // Success carries Unit, as there is no payload for the caller to use.
                    response(BehaviorResult.postSuccess(Unit))
                }
            }
        ).execute()
    }
}
