package com.zenrovel.cashblock.business.data.behavior.basement

import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkHostType

/**
 * The base addresses of the servers behavior calls go to; the system properties
 * "cashblock.server" and "cashblock.news.server" set them at start.
 */
object BehaviorHost {
    @Volatile
    var blockServerUrl: String = System.getProperty("cashblock.server") ?: "http://127.0.0.1:8078"

    @Volatile
    var newsServerUrl: String = System.getProperty("cashblock.news.server") ?: blockServerUrl

    fun url(hostType: BlockNetworkHostType): String = when (hostType) {
        BlockNetworkHostType.BLOCK -> blockServerUrl
        BlockNetworkHostType.LINE_NEWS -> newsServerUrl
    }
}
