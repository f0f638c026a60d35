package com.zenrovel.cashblock.business.data.behavior.service.inventory

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket.RetrieveBalance
import com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket.RetrieveHistory

/**
 * The inventory server calls, grouped as InventoryInteractor uses them.
 */
internal object InventoryBehavior {
    class Ticket(behaviorContext: BehaviorContext) {
        val retrieveBalance = RetrieveBalance(behaviorContext)
        val retrieveHistory = RetrieveHistory(behaviorContext)
    }
}
