package com.zenrovel.adcash

import android.content.Context
import com.zenrovel.adcash.diagnostics.MediationVersionInspector
import com.zenrovel.adcash.platform.library.printout.PrintOut

/**
 * The ADCash SDK's start: Builder(context, appId, appSecret).build() stores the app's keys that
 * every loader signs its calls with.
 */
class ADCashSDK private constructor(val context: Context, val appId: String, val appSecret: String) {

    class Builder(context: Context, private val appId: String, private val appSecret: String) {
        private val context: Context = context.applicationContext ?: context
        private var logging = false
        private var verified: Boolean? = null

        fun setLoggingEnabled(enabled: Boolean) = apply { logging = enabled }

        fun setAgeVerified(verified: Boolean) = apply { this.verified = verified }

        fun build(): ADCashSDK {
            require(appId.isNotBlank()) { "ADCash appId is empty" }
            require(appSecret.isNotBlank()) { "ADCash appSecret is empty" }
            ADCashSettings.adCashAppId = appId
            ADCashSettings.adCashAppSecret = appSecret
            verified?.let { ADCashSettings.isVerified = it }
            if (logging) PrintOut.setLoggingEnabled(true)
            MediationVersionInspector.inspect()
            return ADCashSDK(context, appId, appSecret).also { instance = it }
        }
    }

    companion object {
        @Volatile
        var instance: ADCashSDK? = null
            private set

        val isInitialized: Boolean
            get() = instance != null
    }
}
