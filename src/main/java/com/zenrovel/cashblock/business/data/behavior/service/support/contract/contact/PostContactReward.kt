package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Sends (or, with a contactId, updates) a reward inquiry about one advertise; null fields are
 * left out of the body.
 */
internal class PostContactReward(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        contactId: String?,
        advertiseId: String,
        title: String?,
        contents: String?,
        state: Int?,
        resultMsgType: Int?,
        deviceId: String?,
        deviceAdid: String,
        phone: String?,
        userName: String?,
        response: (BehaviorResult<Unit?>) -> Unit,
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "support/contact/reward",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf(
                "contactID" to contactId,
                "advertiseID" to advertiseId,
                "title" to title,
                "contents" to contents,
                "state" to state,
                "resultMsgType" to resultMsgType,
                "deviceID" to deviceId,
                "deviceADID" to deviceAdid,
                "phone" to phone,
                "userName" to userName,
            ),
            clazz = ResVoid::class.java,
            response = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
                override fun onSuccess(success: ResVoid) = response(BehaviorResult.postSuccess(Unit))
            }
        ).execute()
    }
}
