package com.zenvitec.buzzad.benefit.util

/**
 * The SDK's own deeplinks ("buzzvilsdk://zenvitec/<path>"): the benefit hub's pages, the point
 * center... opened inside the SDK.
 */
object ZenvitecSdkDeeplink {
    const val scheme = "buzzvilsdk"
    const val host = "zenvitec"
    const val prefix = "$scheme://$host"
}
