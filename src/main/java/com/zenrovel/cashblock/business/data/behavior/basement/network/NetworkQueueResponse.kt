/*
 * Parsed reply: status code, optional headers and body text.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

data class NetworkQueueResponse(
    val responseCode: Int,
    val responseHeaders: HashMap<String, String>? = null,
    val responseBody: String
)
