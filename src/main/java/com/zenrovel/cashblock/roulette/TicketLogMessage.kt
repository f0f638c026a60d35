/*
 * Supplies the reward log text as a function, building a multi-line message with the box ID and
 * name and trimming common indentation on each call.
 */
package com.zenrovel.cashblock.roulette

internal class TicketLogMessage(private val boxId: String, private val boxName: String) : () -> String {
    override fun invoke(): String {
        return """
                            CashBox::onReward { 
                                boxId: $boxId,
                                boxName: $boxName 
                            } -> SyncTicketCondition(forceSync: true)
                            """.trimIndent()
    }
}
