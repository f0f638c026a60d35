/*
 * Asks the server whether an offerwall reward is currently available for one device and block
 * service, and reports the answer as a nullable Boolean. Each invoke builds a new BehaviorExecutor
 * for a GET with a BLOCK_BEARER token and the two IDs as request parameters, then starts it with
 * execute. The anonymous IResponse turns the executor's Failure, or the parsed
 * ResOfwAvailableReward, into a BehaviorResult and passes that to the caller's callback.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwAvailableReward
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveAvailableReward(
    private val behaviorContext: BehaviorContext,
) {
    /**
     * The answer comes back only through the response callback, not as a return value.
     */
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        response: ((BehaviorResult<Boolean?>) -> Unit),
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwalls/available",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "deviceADID" to deviceAdid,
                "blockServiceID" to blockServiceId
            ),
            clazz = ResOfwAvailableReward::class.java,
            response = object : BehaviorExecutor.IResponse<ResOfwAvailableReward> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwAvailableReward) {
                    // success.result is passed on unchanged, so a successful BehaviorResult can
                    // still hold null rather than true or false.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
