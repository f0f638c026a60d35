package com.zenrovel.cashblock.domain.model.feed.entity

/**
 * The feed unit an advertise list is asked for; value is what the server is sent.
 */
enum class FeedUnitType(val value: String) {
    FEED("feed"),
    NATIVE("native"),
}
