/*
 * Records an offerwall click by POSTing a body map to advertising/offerwall/click and returning
 * the result string of the decoded ResOfwClick. The body is built in three stages. First come four
 * required identifiers, then optional device fields that are added only when non-null, then the
 * verifier's metaData when it is not empty. The result or failure comes back to the caller through
 * a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwClick
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostClick(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        advertiseId: String,
        impressionId: String,
        deviceId: String? = null,
        deviceModel: String? = null,
        deviceNetwork: String? = null,
        deviceOS: String? = null,
        deviceCarrier: String? = null,
        response: (BehaviorResult<String?>) -> Unit
    ) {
        // The keys use the request's own spelling, such as deviceADID and blockServiceID, which
        // differs from the parameter names. Renaming a key here changes what is sent.
        val bodies = hashMapOf<String, Any>(
            "deviceADID" to deviceAdid,
            "advertiseID" to advertiseId,
            "impressionID" to impressionId,
            "blockServiceID" to blockServiceId
        )
        // A null argument leaves its key out entirely instead of sending null. For example,
        // passing only deviceModel = "X" yields a five-key body: the four required keys plus
        // deviceModel, with metaData as a sixth key if the verifier has any.
        deviceId?.let { bodies["deviceID"] = it }
        deviceModel?.let { bodies["deviceModel"] = it }
        deviceNetwork?.let { bodies["deviceNetwork"] = it }
        deviceOS?.let { bodies["deviceOS"] = it }
        deviceCarrier?.let { bodies["deviceCarrier"] = it }

        val metaData = behaviorContext.behaviorVerifier.metaData
        if (metaData.isNotEmpty()) bodies["metaData"] = metaData

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwall/click",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = bodies,
            clazz = ResOfwClick::class.java,
            response = object : BehaviorExecutor.IResponse<ResOfwClick> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwClick) {
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
