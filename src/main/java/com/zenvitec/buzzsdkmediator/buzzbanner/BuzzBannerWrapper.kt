/*
 * Declares the mediator-side contract for the BuzzBanner integration, the size mapping between the
 * mediator and module enums, and a static check for whether the module classes are present at
 * runtime. The interstitial loader wrapper calls that companion check before it touches any module
 * type.
 */
package com.zenvitec.buzzsdkmediator.buzzbanner

import android.content.Context
import androidx.annotation.RestrictTo
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerAgeVerifier
import com.zenvitec.buzzlib.logger.BuzzLog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface BuzzBannerWrapper {
    var defaultBuzzBannerConfig: BuzzBannerConfig

    val defaultBuzzBannerSize: BannerSize

    fun setBuzzBannerAgeVerifier(buzzBannerAgeVerifier: BuzzBannerAgeVerifier)

    fun hasDefaultBuzzBannerConfig(): Boolean

    fun isInitialized(): Boolean

    fun isIntegrated(): Boolean

    fun init(
        appId: String,
        appSecret: String,
        context: Context,
    )

    enum class BannerSize {
        W320XH50,
        W320XH100,
        DYNAMIC,
        ;

        companion object {
            @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
            fun convertToBuzzSdkMediatorSize(bannerAdSize: BuzzBanner.BannerSize?) =
                when (bannerAdSize) {
                    BuzzBanner.BannerSize.W320XH100 -> BannerSize.W320XH100
                    BuzzBanner.BannerSize.DYNAMIC -> DYNAMIC
                    else -> W320XH50
                }

            @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
            fun convertToBuzzBannerModuleSize(bannerSize: BannerSize) =
                when (bannerSize) {
                    W320XH50 -> BuzzBanner.BannerSize.W320XH50
                    W320XH100 -> BuzzBanner.BannerSize.W320XH100
                    DYNAMIC -> BuzzBanner.BannerSize.DYNAMIC
                }
        }
    }

    companion object {
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun isIntegrated(): Boolean =
            try {
                Class.forName(BuzzBanner::class.java.name)
                Class.forName(com.zenvitec.buzzbanner.BuzzBannerConfig::class.java.name)
                true
            } catch (e: Throwable) {
                BuzzLog.d("BuzzBannerWrapper", "BuzzBanner is NOT integrated.")
                false
            }
    }
}
