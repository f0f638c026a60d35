package com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * { "result": [ { "type", "title", "createDateTime" (ISO-8601), "amount" } ]: one page of the
 * ticket history.
 */
internal class ResHistory : BehaviorFactory() {
    var result: List<TicketHistoryData> = emptyList()
        private set

    override fun mapper(responseValue: String) {
        val list = mutableListOf<TicketHistoryData>()
        JSONObject(responseValue).optJSONArray("result")?.until {
            val time = it.toStringValue("createDateTime").takeIf { text -> text.isNotEmpty() }
            list.add(TicketHistoryData(it.toIntValue("type"), it.toStringValue("title"),
                time?.let { text -> runCatching { DateTime.parse(text) }.getOrNull() }, it.toIntValue("amount")))
        }
        result = list
    }
}
