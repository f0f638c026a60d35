package com.zenvitec.buzzad.benefit.core.network

import android.content.Context

/**
 * Builds the query parameters the SDK's requests send: each added key with its value for this app;
 * compact() leaves out keys without a value.
 */
class ParamsBuilder(private val context: Context) {
    enum class Key(val paramName: String) {
        SdkVersion("sdk_version"),
    }

    private val params = linkedMapOf<String, String?>()

    private var compact = false

    fun add(key: Key): ParamsBuilder = apply { params[key.paramName] = valueOf(key) }

    fun compact(): ParamsBuilder = apply { compact = true }

    fun build(): Map<String, String> =
        params.filterValues { !compact || !it.isNullOrEmpty() }.mapValues { it.value.orEmpty() }

    private fun valueOf(key: Key): String? =
        when (key) {
            // The SDK's version code, as its request headers send it (6.9.0).
            Key.SdkVersion -> SDK_VERSION_CODE.toString()
        }

    companion object {
        const val SDK_VERSION_CODE = 60900
    }
}
