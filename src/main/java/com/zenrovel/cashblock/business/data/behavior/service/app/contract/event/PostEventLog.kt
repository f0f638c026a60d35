package com.zenrovel.cashblock.business.data.behavior.service.app.contract.event

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import org.json.JSONObject

/**
 * Posts one event of the user's (its name and properties) to the block server, signed with the
 * session's token.
 */
internal class PostEventLog(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(eventName: String, properties: Map<String, Any?>, response: (BehaviorResult<Unit?>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "app/event",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf("eventName" to eventName, "properties" to JSONObject(properties.filterValues { it != null })),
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
