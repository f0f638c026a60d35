/*
 * Posts a participation request for one roulette to "roulette/participate" and reports the
 * resulting RouletteParticipateData through a callback. The body is built before the
 * BehaviorExecutor is created because it may also carry metadata read from the context's
 * behaviorVerifier. The executor then sends that body as a POST with the bearer token type.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRouletteParticipate
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostParticipate(private val behaviorContext: BehaviorContext) {

    operator fun invoke(rouletteId: String, response: ((BehaviorResult<RouletteParticipateData?>) -> Unit)) {
        // The map is typed with Any values so that it can later take the verifier's metaData
        // alongside the String ID.
        val requestBody = hashMapOf<String, Any>("rouletteID" to rouletteId)
        // metaData is read at call time and added only when it is not empty; otherwise the body
        // holds just the rouletteID key.
        if (behaviorContext.behaviorVerifier.metaData.isNotEmpty()) {
            requestBody["metaData"] = behaviorContext.behaviorVerifier.metaData
        }
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "roulette/participate",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = requestBody,
            clazz = ResRouletteParticipate::class.java,
            response = object : BehaviorExecutor.IResponse<ResRouletteParticipate> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // The nullable result from ResRouletteParticipate is forwarded as the success
                // value.
                override fun onSuccess(success: ResRouletteParticipate) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
