/*
 * Maps string payloads for native overlay click and close events to enum constants.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

enum class PriorityContentClickEvent(
    val payload: String,
) {
    NATIVE_OVERLAY_CLICK("click"),
    NATIVE_OVERLAY_CLOSE("close");

    companion object {
        /**
         * The match is exact and case-sensitive: "close" gives NATIVE_OVERLAY_CLOSE, while null,
         * "Close" or any unlisted string gives null.
         */
        fun fromPayload(payload: String?): PriorityContentClickEvent? = entries.firstOrNull { it.payload == payload }
    }
}
