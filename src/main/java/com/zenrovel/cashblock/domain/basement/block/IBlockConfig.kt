package com.zenrovel.cashblock.domain.basement.block

/**
 * A block app's configuration as its session holds it: the app's keys, the session's access token
 * (null before login) and the server's service id of each block.
 */
interface IBlockConfig {
    val blockAppId: String
    val blockAppSecret: String
    val accessToken: String?
    val offerwallServiceId: String
    val rouletteServiceId: String
}
