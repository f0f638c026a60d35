/*
 * Calls the app-initialize endpoint with a GET that sends the publisher ID, app key and device ad
 * ID, and reports the outcome through a callback. Each call builds a new BehaviorExecutor from the
 * shared BehaviorContext and runs it at once. The anonymous IResponse wraps each outcome in a
 * BehaviorResult, keeping only the nested result of the parsed ResPublisher.
 */
package com.zenrovel.cashblock.business.data.behavior.service.publisher.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.publisher.respose.ResPublisher
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveInitializer(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(
            publisherID: String,
            publisherAppKey: String,
            publisherAAID: String,
            response: (BehaviorResult<ResPublisher.Result>) -> Unit
    ) {
        // Unlike the reward box requests, this one uses BlockNetworkTokenType.UNDEFINE rather than
        // BLOCK_BEARER. It also sends no appID in params, only the three publisher values.
        BehaviorExecutor(
                context = behaviorContext.context,
                appId = behaviorContext.appId,
                tokenType = BlockNetworkTokenType.UNDEFINE,
                behaviorVerifier = behaviorContext.behaviorVerifier,
                endpoint = "app/initialize",
                version = "1.0.0",
                method = BehaviorExecutor.Method.GET,
                params = hashMapOf(
                        "publisherID" to publisherID,
                        "publisherAppKey" to publisherAppKey,
                        "deviceADID" to publisherAAID
                ),
                clazz = ResPublisher::class.java,
                response = object : BehaviorExecutor.IResponse<ResPublisher> {
                    override fun onFailure(failure: BehaviorExecutor.Failure) {
                        response(BehaviorResult.postFailure(failure))
                    }

                    override fun onSuccess(success: ResPublisher) {
                        response(BehaviorResult.postSuccess(success.result))
                    }
                }
        ).execute()
    }
}
