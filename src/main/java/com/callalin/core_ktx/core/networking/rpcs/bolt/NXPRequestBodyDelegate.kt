package com.callalin.core_ktx.core.networking.rpcs.bolt

/**
 * Supplies a Bolt request's body values.
 */
interface NXPRequestBodyDelegate {
    fun messageBody(): Map<String, Any?>
}
