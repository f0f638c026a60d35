/*
 * Reports participation in a feed ad with a POST to the same "advertising/feed/zenvitec" endpoint
 * that RetrieveList reads with GET. invoke packs the ad id, device ADID, payload and unit type
 * into the request body. It then runs a BehaviorExecutor with the bearer token. The callback gets
 * either the nullable ResFeedParticipate.Result or the executor's failure, both wrapped in
 * BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.feed.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.feed.response.ResFeedParticipate
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.feed.entity.FeedUnitType

internal class PostParticipate(
    private val behaviorContext: BehaviorContext
) {
    /**
     * All four values are required and are sent as given, with no checks here.
     */
    operator fun invoke(
        adId: String,
        deviceAdid: String,
        payload: String,
        unitType: FeedUnitType,
        response: (BehaviorResult<ResFeedParticipate.Result?>) -> Unit
    ) {
        // This call shares its endpoint and version with RetrieveList. Only the POST method and
        // the parameter set tell the two requests apart.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/feed/zenvitec",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf<String, Any?>().apply {
                // The ad's identifier goes under "id", while the device identifier uses its own
                // "deviceADID" key.
                this["id"] = adId
                this["deviceADID"] = deviceAdid
                this["payload"] = payload
                // The enum's value property is sent, not its name. Renaming a constant therefore
                // leaves the request unchanged, but changing its value does not.
                this["unitType"] = unitType.value
            },
            clazz = ResFeedParticipate::class.java,
            response = object : BehaviorExecutor.IResponse<ResFeedParticipate> {
                override fun onSuccess(success: ResFeedParticipate) {
                    // A successful call can still deliver a null result, because the callback type
                    // allows it. Callers must handle null separately from failure.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
