package com.zenrovel.cashblock.business.data.interact.service.roulette

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.RouletteDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

object RouletteInteractor {

    internal class Roulette(private val context: Context, private val blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Built on first use from the base class's behaviorContext, so an interactor that never
         * makes a call never creates a behavior.
         */
        private val behavior: RouletteDataBehavior.Roulette by lazy { RouletteDataBehavior.Roulette(behaviorContext) }

        fun postParticipate(rouletteId: String, response: (BehaviorResult) -> Unit) {
            // Results pass through sendResponse rather than going straight to response, as in
            // every method here.
            behavior.postParticipate.invoke(rouletteId) { result -> this.sendResponse(result, response) }
        }

        /**
         * Keyed by a participation id, not a roulette id.
         */
        fun postRankingMessage(participateId: String, message: String, response: (BehaviorResult) -> Unit) {
            behavior.postRankingMessage.invoke(participateId, message) { result -> this.sendResponse(result, response) }
        }

        fun retrieve(rouletteId: String, response: (BehaviorResult) -> Unit) {
            behavior.retrieve.invoke(rouletteId) { result -> this.sendResponse(result, response) }
        }

        fun retrieveList(response: (BehaviorResult) -> Unit) {
            behavior.retrieveList.invoke { result -> this.sendResponse(result, response) }
        }

        fun retrieveRankingList(response: (BehaviorResult) -> Unit) {
            behavior.retrieveRankingList.invoke { result -> this.sendResponse(result, response) }
        }

    }
}
