/*
 * Fetches the offerwall list for a block service and returns its ResultInfo, optionally narrowed
 * to one tab. Each invoke sends a GET with a BLOCK_BEARER token through a new BehaviorExecutor at
 * endpoint version 1.2.0. The executor's outcome is mapped into a BehaviorResult and handed to the
 * caller's callback.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveList(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        tabId: String? = null,
        response: ((BehaviorResult<ResOfwList.ResultInfo?>) -> Unit),
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/offerwalls",
            version = "1.2.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf<String, String?>().also { params ->
                params["blockServiceID"] = blockServiceId
                // tabID is added only when tabId is non-null, so the default call sends
                // blockServiceID alone and never a null-valued tabID entry; for example, tabId "3"
                // sends both keys, while null sends one.
                tabId?.let { params["tabID"] = tabId }
            },
            clazz = ResOfwList::class.java,
            response = object : BehaviorExecutor.IResponse<ResOfwList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwList) {
                    // result is forwarded even when it is null, so callers must handle a success
                    // that carries no ResultInfo.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
