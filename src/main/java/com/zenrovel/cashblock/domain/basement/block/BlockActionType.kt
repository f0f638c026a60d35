package com.zenrovel.cashblock.domain.basement.block

/**
 * Broadcast actions the blocks send each other.
 */
enum class BlockActionType(val actionName: String) {
    TICKET_BALANCE_SYNC("com.zenrovel.cashblock.action.TICKET_BALANCE_SYNC"),
}
