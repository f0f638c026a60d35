package com.zenrovel.cashblock.domain.model.user.entity

/**
 * Whether the block user's age has been verified; value is the server's name.
 */
enum class AgeVerifiedType(val value: String) {
    VERIFIED("verified"),
    UNVERIFIED("unverified");

    companion object {
        fun of(value: String): AgeVerifiedType = if (value == VERIFIED.value) VERIFIED else UNVERIFIED
    }
}
