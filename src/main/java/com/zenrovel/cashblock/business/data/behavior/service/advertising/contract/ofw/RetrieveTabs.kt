/*
 * Retrieves the offerwall tab definitions for the app, so the caller supplies only a callback and
 * no block service or device ID. Each invoke runs a single GET through a new BehaviorExecutor. It
 * then reports the mapped outcome to the callback as a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwTabs
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveTabs(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        response: ((BehaviorResult<ResOfwTabs.ResultInfo?>) -> Unit),
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwall/tabs",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId
            ),
            clazz = ResOfwTabs::class.java,
            response = object : BehaviorExecutor.IResponse<ResOfwTabs> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwTabs) {
                    // result may be null and is forwarded as is inside a success.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
