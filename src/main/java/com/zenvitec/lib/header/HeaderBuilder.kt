package com.zenvitec.lib.header

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The headers every SDK request carries: who asks (app, SDK, version) and from what device.
 */
class HeaderBuilder(
    private val appId: String,
    private val sdkName: String,
    private val sdkVersion: String,
    private val sdkVersionCode: Int,
) {
    fun buildDefaultHeaders(context: Context): Map<String, String> =
        linkedMapOf(
            "Buzz-App-ID" to appId,
            "Buzz-Sdk-Name" to sdkName,
            "Buzz-Sdk-Version" to sdkVersion,
            "Buzz-Sdk-Version-Code" to sdkVersionCode.toString(),
            "Buzz-Package-Name" to context.packageName,
            "Buzz-OS-Version" to Build.VERSION.SDK_INT.toString(),
            "Buzz-Device-Name" to (Build.MODEL ?: ""),
            "Accept-Language" to Locale.getDefault().toLanguageTag(),
        )

    fun buildHeadersWithAuthToken(context: Context, authToken: String): Map<String, String> =
        buildDefaultHeaders(context) + ("Authorization" to "Token $authToken")
}
