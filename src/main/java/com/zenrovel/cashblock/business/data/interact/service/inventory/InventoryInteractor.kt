package com.zenrovel.cashblock.business.data.interact.service.inventory

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.inventory.InventoryBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import org.joda.time.DateTime

/**
 * The user's roulette tickets: the balance and the history of one day, page by page.
 */
internal object InventoryInteractor {
    class Ticket(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {
        private val behavior by lazy { InventoryBehavior.Ticket(behaviorContext) }

        fun retrieveBalance(responseHandler: (InteractDataResult<TicketBalanceData>) -> Unit) {
            behavior.retrieveBalance.invoke { result -> sendResponse(result, responseHandler) }
        }

        fun retrieveHistory(dateTime: DateTime, pageNo: Int, pageCount: Int, response: (InteractDataResult<List<TicketHistoryData>>) -> Unit) {
            behavior.retrieveHistory.invoke(dateTime, pageNo, pageCount) { result -> sendResponse(result, response) }
        }
    }
}
