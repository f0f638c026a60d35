package com.naver.gfpsdk

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.gfpsdk.properties.SdkProperties
import com.naver.gfpsdk.provider.GfpProviderOptions
import com.naver.gfpsdk.provider.ProviderType

/**
 * The SDK's settings, which adapters read (click handler, timeouts, provider options).
 */
object GfpSdk {

    private class DefaultSdkProperties(
        private val providerOptions: List<GfpProviderOptions> = emptyList()
    ) : SdkProperties {
        private val clickHandler = DefaultClickHandler()
        override fun getPhase(): String = "REAL"
        override fun getClickHandler(): ClickHandler = clickHandler
        override fun getUnifiedAdRequestTimeout(): Long = 60_000L
        override fun getBannerAdRequestTimeout(): Long = 60_000L
        override fun getInterstitialAdRequestTimeout(): Long = 60_000L
        override fun getRewardedAdRequestTimeout(): Long = 60_000L
        override fun getVideoAdRequestTimeout(): Long = 60_000L
        override fun getOmidPartnerName(): String = "Naver"
        override fun getMuteAudio(): Boolean = false
        override fun findProviderOptions(providerType: ProviderType): GfpProviderOptions? =
            providerOptions.firstOrNull { it.providerType == providerType }
        override fun getSdkVersion(): String = "1.0.0"
    }

    @Volatile
    private var sdkProperties: SdkProperties = DefaultSdkProperties()

    @JvmStatic
    fun getSdkProperties(): SdkProperties = sdkProperties

    @JvmStatic
    fun setSdkProperties(properties: SdkProperties) {
        sdkProperties = properties
    }
}
