/*
 * Turns a ticket-balance response, a JSON array of item objects, into TicketBalanceData holding
 * the count of one fixed item ID; mapper overwrites result, which callers read afterwards.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

internal class ResBalance : BehaviorFactory() {
    var result: TicketBalanceData = TicketBalanceData()
        private set

    override fun mapper(responseValue: String) {
        // Stays 0 when no element matches, giving a zero balance; if several elements match, the
        // last one visited wins.
        var count = 0
        // only the count of the block ticket item is taken
        JSONArray(responseValue).until {
            if (it.toStringValue("itemID") == "2cb21818f26346fbb86173ae6b39bd14") {
                count = it.toIntValue("count")
            }
        }
        result = TicketBalanceData(count)
    }
}
