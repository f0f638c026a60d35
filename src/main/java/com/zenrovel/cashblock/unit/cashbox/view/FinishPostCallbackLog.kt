/*
 * Log message supplier used when posting the event bus callback from finish() throws.
 */
package com.zenrovel.cashblock.unit.cashbox.view

internal val FinishPostCallbackLog: () -> String = {
    "finish(CashBoxEventBus.postCallback)"
}
