/*
 * Loads one page of ticket history for a given day with a GET to "inventory/item/ticket/history"
 * using the bearer token. invoke splits the date into separate year, month and day parameters and
 * adds the paging values. It then runs a BehaviorExecutor. The callback receives either the list
 * from ResHistory or the executor's failure, wrapped in BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket.ResHistory
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import org.joda.time.DateTime

internal class RetrieveHistory(
    private val behaviorContext: BehaviorContext
) {
    /**
     * Only the calendar day of dateTime is used; its time of day is dropped. pageNo and pageCount
     * are passed through without range checks.
     */
    operator fun invoke(
        dateTime: DateTime,
        pageNo: Int,
        pageCount: Int,
        response: (BehaviorResult<List<TicketHistoryData>>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "inventory/item/ticket/history",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf<String, Any?>().apply {
                // The fields are read in dateTime's own time zone. The same instant can therefore
                // give a different day depending on the zone the caller built it with.
                this["year"] = dateTime.year
                // Joda-Time's monthOfYear starts at 1, so March is sent as 3.
                this["month"] = dateTime.monthOfYear
                // The day of the month goes under the key "date", not "day".
                this["date"] = dateTime.dayOfMonth
                this["page"] = pageNo
                this["count"] = pageCount
            },
            clazz = ResHistory::class.java,
            response = object : BehaviorExecutor.IResponse<ResHistory> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResHistory) {
                    // The history list is delivered as a non-null List<TicketHistoryData>.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
