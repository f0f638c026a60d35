/*
 * Registers a device's participation in a reward CPC campaign by sending a POST to
 * advertising/rewardCPC, version 1.2.0, and reports the outcome through a callback. Each call
 * builds a new BehaviorExecutor from the shared BehaviorContext. That context supplies the Android
 * context, app ID and verifier. The request uses a BLOCK_BEARER token.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc.ResRewardCPCParticipate
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostParticipate(
    private val behaviorContext: BehaviorContext
) {
    /**
     * The callback takes a star-projected BehaviorResult. The success payload's type does not show
     * in the signature: it is bannerRewardParticipate.
     */
    operator fun invoke(deviceAdid: String, cpcId: String, response: ((BehaviorResult<*>) -> Unit)) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/rewardCPC",
            version = "1.2.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf<String, Any?>().also {
                it["cpcID"] = cpcId
                it["deviceADID"] = deviceAdid
                // The metaData key is added only when the verifier's metaData is non-empty. An
                // empty value leaves the key out of the request.
                if (behaviorContext.behaviorVerifier.metaData.isNotEmpty()) {
                    it["metaData"] = behaviorContext.behaviorVerifier.metaData
                }
            },
            clazz = ResRewardCPCParticipate::class.java,
            response = object : BehaviorExecutor.IResponse<ResRewardCPCParticipate> {
                override fun onSuccess(success: ResRewardCPCParticipate) {
                    // Only the bannerRewardParticipate field reaches the caller, not the whole
                    // ResRewardCPCParticipate.
                    response(BehaviorResult.postSuccess(success.bannerRewardParticipate))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The executor's Failure is passed through unchanged.
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
