/*
 * Loads a page of feed ads with a GET to "advertising/feed/zenvitec" using the bearer token.
 * invoke turns its arguments into query parameters, applying defaults for the fill size, the main
 * flag and the cursor. It then runs a BehaviorExecutor. The callback receives either the nullable
 * ResFeedList.Result or the executor's failure, wrapped in BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.feed.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.feed.response.ResFeedList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.feed.entity.FeedUnitType

internal class RetrieveList(
    private val behaviorContext: BehaviorContext
) {
    /**
     * Unless overridden, targetFill is 10 and requestOnMain is false. A caller that gives only
     * deviceAdid, unitType and response therefore asks for 10 items with "main" set to false.
     */
    operator fun invoke(
        deviceAdid: String,
        targetFill: Int = 10,
        requestOnMain: Boolean = false,
        unitType: FeedUnitType,
        cursor: String = "",
        response: (BehaviorResult<ResFeedList.Result?>) -> Unit
    ) {
        // This uses the same endpoint as PostParticipate. The GET method is what makes it a list
        // read rather than a participation post.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/feed/zenvitec",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf<String, Any?>().apply {
                this["deviceADID"] = deviceAdid
                this["targetFill"] = targetFill
                // The requestOnMain flag is sent under the shorter key "main".
                this["main"] = requestOnMain
                // As in PostParticipate, the unit type is sent through its value property.
                this["unitType"] = unitType.value
                // The cursor entry is always included, even when the caller leaves it at its
                // default.
                this["cursor"] = cursor
            },
            clazz = ResFeedList::class.java,
            response = object : BehaviorExecutor.IResponse<ResFeedList> {
                override fun onSuccess(success: ResFeedList) {
                    // A successful response can carry a null result. Callers must treat that apart
                    // from a failure.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
