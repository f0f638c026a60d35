/*
 * Request description: tag, method code, URL, optional headers and an optional key-value body.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

data class NetworkRequest(
    val requestTag: String,
    val requestMethod: Int,
    val requestUrl: String,
    val requestHeaders: HashMap<String, String>? = null,
    val requestBody: HashMap<String, Any>? = null
)
