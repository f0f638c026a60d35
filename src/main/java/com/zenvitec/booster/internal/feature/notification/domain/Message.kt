package com.zenvitec.booster.internal.feature.notification.domain

/**
 * A push message of the booster: shown as a notification under [id]; [link] is the page a tap
 * opens, if any.
 */
internal data class Message(
    val id: Int,
    val title: String,
    val description: String,
    val link: String?,
)
