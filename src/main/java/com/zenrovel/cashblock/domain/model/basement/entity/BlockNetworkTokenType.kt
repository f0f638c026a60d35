package com.zenrovel.cashblock.domain.model.basement.entity

/**
 * How a server call is authorized: the session's bearer token, the app's id and secret, the news
 * host's key, or nothing.
 */
enum class BlockNetworkTokenType {
    BLOCK_BEARER,
    BLOCK_BASIC,
    LINE_NEWS_BASIC,
    UNDEFINE,
}
