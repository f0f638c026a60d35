/*
 * Maps the integer product codes 100 and 101 to their constants; from returns null for any other
 * code.
 */
package com.zenrovel.cashblock.domain.basement.block

enum class BlockProductType(val value: Int) {
    ROULETTE(100),
    OFFERWALL(101);

    companion object {
        fun from(value: Int): BlockProductType? {
            return when (value) {
                ROULETTE.value -> ROULETTE
                OFFERWALL.value -> OFFERWALL
                else -> null
            }
        }
    }
}
