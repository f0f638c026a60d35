/*
 * Wraps the roulette data behavior so callers get each roulette operation as a method taking plain
 * arguments plus a result callback. Every method calls one behavior function and passes its
 * result, together with the caller's callback, to the inherited sendResponse, so results never
 * reach the caller directly from the behavior.
 */
package com.zenrovel.cashblock.business.data.interact.service.roulette

import android.content.Context
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.RouletteDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData
import com.zenrovel.cashblock.roulette.base.data.model.entity.RankingMessageEntity

object RouletteInteractor {

    internal class Roulette(private val context: Context, private val blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Built from the inherited behaviorContext on the first call and then reused by all five
         * methods, so an instance that is never called never creates a behavior.
         */
        private val behavior: RouletteDataBehavior.Roulette by lazy { RouletteDataBehavior.Roulette(behaviorContext) }

        /**
         * The rouletteId is forwarded unchanged, and the behavior's result is routed through
         * sendResponse rather than handed straight to response.
         */
        fun postParticipate(rouletteId: String, response: (InteractDataResult<RouletteParticipateData>) -> Unit) {
            behavior.postParticipate.invoke(rouletteId) { result -> this.sendResponse(result, response) }
        }

        fun postRankingMessage(participateId: String, message: String, response: (InteractDataResult<Unit>) -> Unit) {
            behavior.postRankingMessage.invoke(participateId, message) { result -> this.sendResponse(result, response) }
        }

        fun retrieve(rouletteId: String, response: (InteractDataResult<RouletteData>) -> Unit) {
            behavior.retrieve.invoke(rouletteId) { result -> this.sendResponse(result, response) }
        }

        /**
         * Takes no filter or paging arguments, so which roulettes the list contains is decided
         * entirely by the behavior.
         */
        fun retrieveList(response: (InteractDataResult<List<RouletteData>>) -> Unit) {
            behavior.retrieveList.invoke { result -> this.sendResponse(result, response) }
        }

        fun retrieveRankingList(response: (InteractDataResult<List<RankingMessageEntity>>) -> Unit) {
            behavior.retrieveRankingList.invoke { result -> this.sendResponse(result, response) }
        }

    }
}
