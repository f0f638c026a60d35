package com.zenvitec.bi.entity

/**
 * A BI event as the SDK records it; createdAt defaults to when the event was made.
 */
class Event(
    val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: Map<String, Any>?,
    val createdAt: Long = System.currentTimeMillis()
)
