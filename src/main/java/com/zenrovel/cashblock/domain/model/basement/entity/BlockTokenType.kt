/*
 * Turns a token scheme name into a constant, ignoring case, so "Bearer" gives BEARER; any
 * unmatched string becomes NONE, never null.
 */
package com.zenrovel.cashblock.domain.model.basement.entity

enum class BlockTokenType(val value: String) {
    BASIC("basic"),
    BEARER("bearer"),
    NONE("none");

    companion object {
        fun from(value: String): BlockTokenType {
            return when {
                value.equals(BEARER.value, ignoreCase = true) -> BEARER
                value.equals(BASIC.value, ignoreCase = true) -> BASIC
                else -> NONE
            }
        }
    }
}
