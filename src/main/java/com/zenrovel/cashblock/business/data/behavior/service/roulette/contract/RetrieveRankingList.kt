/*
 * Fetches roulette ranking messages with a GET to "roulette/ranking" and hands back a
 * List<RankingMessageEntity> through a callback. It uses the same path as PostRankingMessage and
 * differs in method and response class. No params argument is given, so the BehaviorExecutor
 * constructor's default for that parameter applies, and no appID is sent explicitly.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRankingList
import com.zenrovel.cashblock.roulette.base.data.model.entity.RankingMessageEntity
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveRankingList(private val behaviorContext: BehaviorContext) {

    operator fun invoke(response: ((BehaviorResult<List<RankingMessageEntity>?>) -> Unit)) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "roulette/ranking",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            clazz = ResRankingList::class.java,
            response = object : BehaviorExecutor.IResponse<ResRankingList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // The ranking list from ResRankingList is passed on unchanged, so it may be null
                // or empty.
                override fun onSuccess(success: ResRankingList) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
