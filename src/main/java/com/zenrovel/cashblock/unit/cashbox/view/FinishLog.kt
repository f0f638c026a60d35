/*
 * Log message supplier used when moving the task to front in finish() throws.
 */
package com.zenrovel.cashblock.unit.cashbox.view

internal val FinishLog: () -> String = {
    "finish()"
}
