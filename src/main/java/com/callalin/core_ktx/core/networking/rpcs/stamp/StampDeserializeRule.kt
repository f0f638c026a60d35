package com.callalin.core_ktx.core.networking.rpcs.stamp

import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField

/**
 * The stamp server's error answer names its text "message"; it is read as NXPError's errorText
 * (its code and detail already match NXPError's names).
 */
class StampDeserializeRule : NXPCustomDeserializeField {
    override val customFields: Map<String, String> = mapOf("message" to "errorText")
}
