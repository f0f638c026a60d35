package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.user.response.ResSession
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Signs the device's block user in with the app's keys (basic token) and gets the session's
 * bearer token and the user's profile.
 */
internal class PostSession(private val behaviorContext: BehaviorContext) {
    operator fun invoke(deviceId: String, response: (BehaviorResult<ResSession.Result>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "user/session",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf("appID" to behaviorContext.appId, "deviceID" to deviceId),
            clazz = ResSession::class.java,
            response = object : BehaviorExecutor.IResponse<ResSession> {
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
                override fun onSuccess(success: ResSession) = response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
