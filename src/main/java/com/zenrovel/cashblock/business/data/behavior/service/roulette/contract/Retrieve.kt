/*
 * Loads a single roulette game by ID with a GET to "roulette/game", version 1.0.0, and delivers it
 * as RouletteData through a callback. The app ID from BehaviorContext is passed both to the
 * executor and as the appID query parameter. The anonymous IResponse maps the executor's outcome
 * into a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRouletteView
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class Retrieve(private val behaviorContext: BehaviorContext) {

    /**
     * rouletteId is sent as given, with no validation at this layer.
     */
    operator fun invoke(rouletteId: String, response: ((BehaviorResult<RouletteData?>) -> Unit)) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "roulette/game",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "rouletteID" to rouletteId
            ),
            clazz = ResRouletteView::class.java,
            response = object : BehaviorExecutor.IResponse<ResRouletteView> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // success.result is nullable, so a successful BehaviorResult may still hold null
                // and callers must handle that case.
                override fun onSuccess(success: ResRouletteView) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
