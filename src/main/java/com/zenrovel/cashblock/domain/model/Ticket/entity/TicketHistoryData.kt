package com.zenrovel.cashblock.domain.model.Ticket.entity

import org.joda.time.DateTime

/**
 * One line of the ticket history: its type code (1, 2, 3 or other, as the history list styles
 * them), title, time and ticket amount.
 */
data class TicketHistoryData(val type: Int, val title: String, val createDateTime: DateTime?, val amount: Int)
