/*
 * Fetches the reward CPC campaign for a device with a GET on advertising/rewardCPC, version 1.2.0,
 * authorised with a BLOCK_BEARER token. The device ADID is the only query parameter. The parsed
 * ResRewardCPCCampaign is reduced to its bannerRewardCampaign before it reaches the callback, and
 * failures pass through as the executor's Failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc.ResRewardCPCCampaign
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveCampaign(
    private val behaviorContext: BehaviorContext
) {
    /**
     * The result reaches the caller only through the callback, since invoke returns nothing.
     */
    operator fun invoke(deviceAdid: String, response: ((BehaviorResult<*>) -> Unit)) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/rewardCPC",
            version = "1.2.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf<String, Any?>().also { map ->
                map["deviceADID"] = deviceAdid
            },
            clazz = ResRewardCPCCampaign::class.java,
            response = object : BehaviorExecutor.IResponse<ResRewardCPCCampaign> {
                override fun onSuccess(success: ResRewardCPCCampaign) {
                    // Only bannerRewardCampaign is delivered, not the wrapper object.
                    response(BehaviorResult.postSuccess(success.bannerRewardCampaign))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The executor's Failure is forwarded as is.
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
