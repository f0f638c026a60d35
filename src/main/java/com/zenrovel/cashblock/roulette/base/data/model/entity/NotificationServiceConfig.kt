package com.zenrovel.cashblock.roulette.base.data.model.entity

/**
 * NotificationServiceConfig : Notification 서비스 Config Data Model
 */
data class NotificationServiceConfig(
    val smallIconResourceId: Int = 0,
    val largeIconResourceId: Int = 0,
    val channelName: String = "",
    val title: String = "",
    val text: String = ""
)
