package com.zenrovel.cashblock.domain.model.roulette.entity

/**
 * The outcome of one spin: the participation id (a ranking message is posted under it), the reward
 * won and the tickets left.
 */
data class RouletteParticipateData(val participateId: String, val reward: Int, val ticketBalance: Int)
