/*
 * Loads the popup list for the current app from "support/popups" with a GET through
 * BehaviorExecutor. The callback is mapped into a BehaviorResult of EntityPopups, taken from
 * ResPopups.result on success. No argument is needed beyond the response lambda, since everything
 * else comes from behaviorContext.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.popup

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.popup.ResPopups
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.EntityPopups

internal class RetrievePopups(
    private val behaviorContext: BehaviorContext,
) {
    fun invoke(response: (BehaviorResult<EntityPopups>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "support/popups",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("appID" to behaviorContext.appId),
            clazz = ResPopups::class.java,
            response = object : BehaviorExecutor.IResponse<ResPopups> {
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
                override fun onSuccess(success: ResPopups) = response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
