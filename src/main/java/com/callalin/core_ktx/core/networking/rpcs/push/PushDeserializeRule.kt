package com.callalin.core_ktx.core.networking.rpcs.push

import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField

/**
 * The push server's error answer names its text "message"; it is read as NXPError's errorText
 * (its code and detail already match NXPError's names).
 */
class PushDeserializeRule : NXPCustomDeserializeField {
    override val customFields: Map<String, String> = mapOf("message" to "errorText")
}
