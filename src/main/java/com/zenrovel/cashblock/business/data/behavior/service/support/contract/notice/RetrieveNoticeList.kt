/*
 * Requests one page of notices from "support/notices" through BehaviorExecutor, passing the paging
 * values as GET params. It reports back a single BehaviorResult holding either the
 * EntityNoticeList taken from ResNoticeList.result or the executor's failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.notice.ResNoticeList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.EntityNoticeList

internal class RetrieveNoticeList(
    private val behaviorContext: BehaviorContext,
) {
    /**
     * With only a response lambda, the call sends offset=0 and limit=50. No range check is made
     * here, so negative or zero values are passed on unchanged.
     */
    fun invoke(
        offset: Int = 0,
        limit: Int = 50,
        response: (BehaviorResult<EntityNoticeList>) -> Unit,
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "support/notices",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "offset" to offset,
                "limit" to limit
            ),
            clazz = ResNoticeList::class.java,
            response = object : BehaviorExecutor.IResponse<ResNoticeList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
                // The caller receives success.result exactly as the executor hands it over, not
                // the response wrapper.
                override fun onSuccess(success: ResNoticeList) = response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
