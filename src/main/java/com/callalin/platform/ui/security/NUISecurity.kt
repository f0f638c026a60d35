package com.callalin.platform.ui.security

import android.content.Context

/**
 * The SDK's keys for the services it signs requests to, by service name. No key is held in this
 * tree: every service gets the placeholder, as the account SDK's other signed requests do.
 */
object NUISecurity {
    private const val SDK_KEY_PLACEHOLDER = "SDK_KEY_PLACEHOLDER"

    fun getSdkKey(context: Context, service: String): Result<String> = Result.success(SDK_KEY_PLACEHOLDER)
}
