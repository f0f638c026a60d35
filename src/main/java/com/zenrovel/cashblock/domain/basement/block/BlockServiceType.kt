/*
 * Pairs each service type with an integer code and a lowercase name, and looks a type up by either
 * one, returning null when nothing matches.
 */
package com.zenrovel.cashblock.domain.basement.block

enum class BlockServiceType(val code: Int, val value: String) {
    ROULETTE(1000, "roulette"),
    OFFERWALL(2000, "offerwall");

    companion object {
        fun of(code: Int): BlockServiceType? {
            return when (code) {
                ROULETTE.code -> ROULETTE
                OFFERWALL.code -> OFFERWALL
                else -> null
            }
        }

        /**
         * Matching is exact and case-sensitive, so "Roulette" gives null.
         */
        fun of(value: String): BlockServiceType? {
            return when (value) {
                ROULETTE.value -> ROULETTE
                OFFERWALL.value -> OFFERWALL
                else -> null
            }
        }
    }
}
