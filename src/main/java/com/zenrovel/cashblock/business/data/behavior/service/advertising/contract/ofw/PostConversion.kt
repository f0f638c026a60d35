/*
 * Reports an offerwall conversion by POSTing a body of identifiers to
 * advertising/offerwall/conversion under the bearer token. The ResVoid result or the failure comes
 * back as a BehaviorResult. The body always holds the device advertising id, advertise id, click
 * id and block service id, and device id and network are added only when they are given.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostConversion(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        advertiseId: String,
        clickId: String,
        deviceId: String? = null,
        deviceNetwork: String? = null,
        response: (BehaviorResult<Unit?>) -> Unit
    ) {
        val bodies = hashMapOf<String, Any>(
            "deviceADID" to deviceAdid,
            "advertiseID" to advertiseId,
            "clickID" to clickId,
            "blockServiceID" to blockServiceId
        )
        // Null optionals are left out of the map, not sent as null. With both null the body has
        // four keys, and with both set it has six. Unlike PostClick, no metaData from the verifier
        // is added here.
        deviceId?.let { bodies["deviceID"] = it }
        deviceNetwork?.let { bodies["deviceNetwork"] = it }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwall/conversion",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = bodies,
            clazz = ResVoid::class.java,
            response = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
