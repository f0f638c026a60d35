package com.callalin.core_ktx.core.networking.rpcs.community

import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField

/**
 * The server's error answer may name its detail "message", as the answers NXPResponseBase reads
 * do; it is read as NXPError's errorDetail (code and text already match NXPError's names).
 */
class CommunityDeserializeRule : NXPCustomDeserializeField {
    override val customFields: Map<String, String> = mapOf("message" to "errorDetail")
}
