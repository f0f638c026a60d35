/*
 * Loads the offerwall main data for a block service and returns its ResultInfo through a callback.
 * Each invoke builds a GET BehaviorExecutor with a BLOCK_BEARER token and runs it at once. The
 * anonymous listener turns a Failure into postFailure and a parsed ResOfwMain into postSuccess of
 * its result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwMain
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveMain(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        response: ((BehaviorResult<ResOfwMain.ResultInfo?>) -> Unit),
    ) {
        // behaviorContext.appId is used twice: once as the executor's appId argument and once as
        // the appID request parameter. Both uses read the same value.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwalls/blockMain",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "blockServiceID" to blockServiceId
            ),
            clazz = ResOfwMain::class.java,
            response = object : BehaviorExecutor.IResponse<ResOfwMain> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwMain) {
                    // A null result is still reported as a success, so a success does not
                    // guarantee data.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
