/*
 * When invoked, writes an info entry to the roulette logger that names the cash box whose reward
 * triggered a ticket sync.
 */
package com.zenrovel.cashblock.roulette

internal class PixelLogAction(private val boxId: String, private val boxName: String) : () -> Unit {
    override fun invoke() {
        logInfo()
    }
    private fun logInfo() {
        RouletteSettings.pixel.info(
            source = "RouletteSettings",
            message = TicketLogMessage(boxId = boxId, boxName = boxName)
        )
    }
}
