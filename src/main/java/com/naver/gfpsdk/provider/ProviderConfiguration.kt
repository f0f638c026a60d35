/*
 * Sets the contract each ad provider implements: initialize with an optional listener, report its
 * type, and name an adapter class for every ad format. Only the combined adapter may be null.
 * providerData is a mutable holder that starts null.
 */
package com.naver.gfpsdk.provider

import android.content.Context

import com.naver.gfpsdk.internal.ProviderInfo

abstract class ProviderConfiguration {
    abstract fun initialize(context: Context, listener: InitializationListener? = null)
    abstract fun getProviderType(): ProviderType
    abstract fun getBannerAdAdapter(): Class<*>
    abstract fun getInterstitialAdAdapter(): Class<*>
    abstract fun getNativeSimpleAdAdapter(): Class<*>
    abstract fun getVideoAdAdapter(): Class<*>
    abstract fun getNativeAdAdapter(): Class<*>
    abstract fun getRewardedAdAdapter(): Class<*>
    abstract fun getCombinedAdAdapter(): Class<*>?

    var providerData: ProviderInfo.ProviderData? = null

    enum class InitializationStatus {
        NOT_INITIALIZE_YET,
        INITIALIZING,
        INITIALIZED,
        NOT_SUPPORT_INITIALIZATION
    }

    interface InitializationListener {
        fun onInitializationSucceeded()
        fun onInitializationFailed(reason: String)
    }
}
