package com.zenrovel.cashblock.domain.basement.block

/**
 * How a block screen was entered: straight from the host app, or from elsewhere (the value the
 * intro screen logs as its source).
 */
enum class BlockEntrySourceType(val value: Int) {
    DIRECT(1),
    ETC(2),
}
