package com.zenvitec.buzzsdkmediator.buzzbanner

import android.content.Context
import androidx.annotation.RestrictTo
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerAgeVerifier

/**
 * Gives the SDK its BuzzBanner: the module's own when it is integrated, else one that reports
 * itself absent and does nothing.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BuzzBannerFactory {
    fun create(): BuzzBannerWrapper =
        if (BuzzBannerWrapper.isIntegrated()) BuzzBannerModuleWrapper(BuzzBanner()) else NotIntegrated()

    private class BuzzBannerModuleWrapper(private val buzzBanner: BuzzBanner) : BuzzBannerWrapper {
        override var defaultBuzzBannerConfig: BuzzBannerConfig
            get() = buzzBanner.defaultBuzzBannerConfig?.let {
                BuzzBannerConfig(it.placementId, BuzzBannerWrapper.BannerSize.convertToBuzzSdkMediatorSize(it.bannerSize))
            } ?: BuzzBannerConfig("")
            set(value) {
                buzzBanner.defaultBuzzBannerConfig = com.zenvitec.buzzbanner.BuzzBannerConfig(
                    value.placementId,
                    BuzzBannerWrapper.BannerSize.convertToBuzzBannerModuleSize(value.bannerSize),
                )
            }

        override val defaultBuzzBannerSize: BuzzBannerWrapper.BannerSize
            get() = defaultBuzzBannerConfig.bannerSize

        override fun setBuzzBannerAgeVerifier(buzzBannerAgeVerifier: BuzzBannerAgeVerifier) {
            buzzBanner.setBuzzBannerAgeVerifier(buzzBannerAgeVerifier)
        }

        override fun hasDefaultBuzzBannerConfig(): Boolean = buzzBanner.defaultBuzzBannerConfig != null

        override fun isInitialized(): Boolean = buzzBanner.isInitialized()

        override fun isIntegrated(): Boolean = true

        override fun init(appId: String, appSecret: String, context: Context) {
            buzzBanner.init(appId, appSecret, context)
        }
    }

    private class NotIntegrated : BuzzBannerWrapper {
        override var defaultBuzzBannerConfig: BuzzBannerConfig = BuzzBannerConfig("")
        override val defaultBuzzBannerSize: BuzzBannerWrapper.BannerSize = BuzzBannerWrapper.BannerSize.W320XH50
        override fun setBuzzBannerAgeVerifier(buzzBannerAgeVerifier: BuzzBannerAgeVerifier) {}
        override fun hasDefaultBuzzBannerConfig(): Boolean = false
        override fun isInitialized(): Boolean = false
        override fun isIntegrated(): Boolean = false
        override fun init(appId: String, appSecret: String, context: Context) {}
    }
}
