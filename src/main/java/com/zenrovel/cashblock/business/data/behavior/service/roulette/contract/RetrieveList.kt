/*
 * Lists the app's roulette games with a GET to "roulette/games" and returns them as a
 * List<RouletteData> through a callback. Besides the callback it takes no arguments; its only
 * query parameter, appID, comes from the shared BehaviorContext.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRouletteList
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveList(private val behaviorContext: BehaviorContext) {

    operator fun invoke(response: ((BehaviorResult<List<RouletteData>?>) -> Unit)) {
        // This request uses API version 1.1.0, while the other roulette requests here use 1.0.0,
        // and its response is parsed into ResRouletteList.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "roulette/games",
            version = "1.1.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId
            ),
            clazz = ResRouletteList::class.java,
            response = object : BehaviorExecutor.IResponse<ResRouletteList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // The list is forwarded as received, and it may be null.
                override fun onSuccess(success: ResRouletteList) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
