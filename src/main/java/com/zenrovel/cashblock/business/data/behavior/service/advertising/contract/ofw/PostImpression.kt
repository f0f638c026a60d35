/*
 * Logs an offerwall impression by POSTing the advertise id and block service id to
 * advertising/offerwall/impression under the bearer token. On success the result string of the
 * decoded ResOfwImpression goes to the caller. On failure the executor's failure is passed
 * through, and both are wrapped in a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwImpression
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostImpression(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        advertiseId: String,
        response: (BehaviorResult<String?>) -> Unit
    ) {
        // Both values are required and sent as given. Unlike PostClick, no optional device fields
        // or verifier metaData are added.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwall/impression",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf(
                "advertiseID" to advertiseId,
                "blockServiceID" to blockServiceId
            ),
            clazz = ResOfwImpression::class.java,
            response = object : BehaviorExecutor.IResponse<ResOfwImpression> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwImpression) {
                    // The callback type allows null, so a successful impression can still deliver
                    // a null result.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
