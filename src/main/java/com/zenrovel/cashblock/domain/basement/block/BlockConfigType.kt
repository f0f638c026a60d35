package com.zenrovel.cashblock.domain.basement.block

/**
 * The host app's manifest meta-data keys that configure the blocks.
 */
enum class BlockConfigType(val value: String) {
    APP_ID("com.zenrovel.cashblock.APP_ID"),
    APP_SECRET("com.zenrovel.cashblock.APP_SECRET"),
}
