/*
 * Reads the user's ticket balance with a parameterless GET to "inventory/item/ticket/count" using
 * the bearer token. invoke only configures and runs a BehaviorExecutor. It then passes either the
 * response's result or the executor's failure to the callback, wrapped in BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket.ResBalance
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveBalance(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(
        response: (BehaviorResult<TicketBalanceData>) -> Unit
    ) {
        // No params argument is given, because this request takes no inputs. Only the token
        // identifies whose balance is read.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "inventory/item/ticket/count",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            clazz = ResBalance::class.java,
            response = object : BehaviorExecutor.IResponse<ResBalance> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResBalance) {
                    // The callback type is a non-null TicketBalanceData, unlike the nullable
                    // results of the feed calls.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
