package com.zenrovel.cashblock.business.data.behavior.service.roulette

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.PostParticipate
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.PostRankingMessage
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.Retrieve
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.RetrieveList
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.RetrieveRankingList

/**
 * The roulette server calls, grouped as RouletteInteractor uses them.
 */
internal object RouletteDataBehavior {
    class Roulette(behaviorContext: BehaviorContext) {
        val postParticipate = PostParticipate(behaviorContext)
        val postRankingMessage = PostRankingMessage(behaviorContext)
        val retrieve = Retrieve(behaviorContext)
        val retrieveList = RetrieveList(behaviorContext)
        val retrieveRankingList = RetrieveRankingList(behaviorContext)
    }
}
