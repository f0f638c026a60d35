package com.zenrovel.cashblock.roulette.base.data.model.entity

/**
 * TicketConditionEntity : 티켓 - 티켓 기본 정보
 */
data class TicketConditionEntity(
    val touchTicket: TouchTicketEntity,
    val videoTicket: VideoTicketEntity,
    val ticketBox: TicketBoxEntity,
)
