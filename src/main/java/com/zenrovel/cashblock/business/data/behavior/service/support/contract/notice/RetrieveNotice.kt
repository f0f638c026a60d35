/*
 * Fetches a single notice by its id with a versioned GET to "support/notice", handing the work to
 * BehaviorExecutor and turning its callback into one BehaviorResult for the caller. The caller
 * gets either the executor's failure or the notice unwrapped from ResNotice.result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.notice.ResNotice
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.EntityNotice

internal class RetrieveNotice(
    private val behaviorContext: BehaviorContext,
) {
    fun invoke(
        noticeId: String,
        response: (BehaviorResult<EntityNotice>) -> Unit,
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "support/notice",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("noticeID" to noticeId),
            clazz = ResNotice::class.java,
            response = object : BehaviorExecutor.IResponse<ResNotice> {
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
                // Only the inner result reaches the caller; the ResNotice wrapper is dropped here.
                override fun onSuccess(success: ResNotice) = response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
