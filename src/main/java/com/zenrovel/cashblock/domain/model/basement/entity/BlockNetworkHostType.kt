package com.zenrovel.cashblock.domain.model.basement.entity

/**
 * The server a call goes to: the block server, or the news contents server.
 */
enum class BlockNetworkHostType {
    BLOCK,
    LINE_NEWS,
}
