/*
 * Fetches one reward box by ID with a GET to "rewardbox" that sends the app ID and box ID, and
 * delivers the parsed box through a callback. The executor setup matches the other reward box
 * calls except for endpoint, method, params and response class.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxView
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveBox(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(
        boxId: String,
        response: (BehaviorResult<ResRewardBoxView.Result>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "rewardbox",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "boxID" to boxId
            ),
            clazz = ResRewardBoxView::class.java,
            response = object : BehaviorExecutor.IResponse<ResRewardBoxView> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // Failures pass through unchanged inside a BehaviorResult, so the caller
                    // handles the executor's own Failure type.
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRewardBoxView) {
                    // The caller receives ResRewardBoxView.Result, not the whole response object.
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
