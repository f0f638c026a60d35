package com.zenvitec.booster.internal.feature.user.domain

/**
 * The host app's user as the booster knows it.
 */
data class User(
    val userId: String,
)
