package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRequireMessage
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Fetches what an inquiry about one advertise must contain.
 */
internal class RetrieveContactRequireMessage(private val behaviorContext: BehaviorContext) {
    operator fun invoke(advertiseId: String, response: (BehaviorResult<ResContactRequireMessage.ResultInfo?>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "support/contact/reward/message",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("advertiseID" to advertiseId),
            clazz = ResContactRequireMessage::class.java,
            response = object : BehaviorExecutor.IResponse<ResContactRequireMessage> {
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
                override fun onSuccess(success: ResContactRequireMessage) = response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
