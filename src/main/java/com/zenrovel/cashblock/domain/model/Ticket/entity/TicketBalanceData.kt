package com.zenrovel.cashblock.domain.model.Ticket.entity

/**
 * The user's roulette ticket balance.
 */
data class TicketBalanceData(val balance: Int = 0)
