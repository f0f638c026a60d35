package com.zenrovel.cashblock.domain.model.roulette.entity

/**
 * One roulette game as the server lists it: its id (sent back to play it), its title and the
 * tickets one spin costs.
 */
data class RouletteData(val rouletteId: String, val title: String, val ticketCount: Int)
