package com.zenrovel.cashblock.domain.basement.block

/**
 * How a block screen was entered: straight from the host app, or from elsewhere.
 */
enum class BlockEntrySourceType(val value: String) {
    DIRECT("direct"),
    ETC("etc"),
}
