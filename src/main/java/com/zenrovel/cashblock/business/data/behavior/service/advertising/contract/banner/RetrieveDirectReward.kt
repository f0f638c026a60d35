/*
 * Fetches the current banner direct reward with a GET to advertising/banner/direct/reward under
 * the bearer token. The caller gets the bannerReward field of the decoded ResBannerDirectReward.
 * Failures from the executor are passed through unchanged inside a BehaviorResult.
 * PostDirectReward posts to the same path, so the two contracts share an endpoint but use
 * different methods.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner.ResBannerDirectReward
import com.zenrovel.cashblock.domain.model.advertising.entity.BannerDirectRewardData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveDirectReward(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        response: (BehaviorResult<BannerDirectRewardData?>) -> Unit,
    ) {
        // No params argument is given here, so the request relies only on the app id, token type
        // and verifier handed to the executor.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/banner/direct/reward",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            clazz = ResBannerDirectReward::class.java,
            response = object : BehaviorExecutor.IResponse<ResBannerDirectReward> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                // Only bannerReward is passed on. The callback type is nullable, so a successful
                // result can still be null, and callers must not read null as a failure.
                override fun onSuccess(success: ResBannerDirectReward) {
                    response.invoke(BehaviorResult.postSuccess(success.bannerReward))
                }
            }
        ).execute()
    }
}
