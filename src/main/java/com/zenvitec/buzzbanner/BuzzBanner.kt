/*
 * Holds process-wide banner SDK settings. The credentials, the initialized flag and the age
 * verifier live in the companion object, so every BuzzBanner instance sees the same values even
 * though init is an instance method. BannerSize mirrors ADCash's BannerAdSize, and the
 * three-argument init stores the credentials before building the ADCash SDK with them.
 */
package com.zenvitec.buzzbanner

import android.content.Context

import com.zenrovel.adcash.ADCashSDK
import com.zenrovel.adcash.BannerAdSize

class BuzzBanner {
    enum class BannerSize {
        W320XH50,
        W320XH100,
        DYNAMIC;

        companion object {
            /**
             * One branch per constant, so each BannerSize maps to the ADCash size of the same
             * name.
             */
            fun convertToZenrovelSize(bannerSize: BannerSize): BannerAdSize {
                return when (bannerSize) {
                    W320XH50 -> BannerAdSize.W320XH50
                    W320XH100 -> BannerAdSize.W320XH100
                    DYNAMIC -> BannerAdSize.DYNAMIC
                }
            }

            /**
             * Any ADCash size other than the three named ones falls back to W320XH50, so such
             * sizes do not round-trip.
             */
            fun convertToBuzzSize(bannerAdSize: BannerAdSize): BannerSize {
                return when (bannerAdSize) {
                    BannerAdSize.W320XH50 -> W320XH50
                    BannerAdSize.W320XH100 -> W320XH100
                    BannerAdSize.DYNAMIC -> DYNAMIC
                    else -> W320XH50
                }
            }
        }
    }

    /**
     * Kept on the instance rather than the companion, so it is not shared between instances.
     */
    var defaultBuzzBannerConfig: BuzzBannerConfig? = null

    fun init(appId: String, appSecret: String) {
        BuzzBanner.appId = appId
        BuzzBanner.appSecret = appSecret
        // The flag is set without checking the credentials.
        initialized = true
    }

    fun isInitialized() = initialized

    fun setBuzzBannerAgeVerifier(buzzBannerAgeVerifier: BuzzBannerAgeVerifier) {
        ageVerifier = buzzBannerAgeVerifier
    }

    /**
     * [init]과 같으며, 추가로 주어진 Context로 ADCash SDK를 초기화합니다.
     */
    fun init(appId: String, appSecret: String, context: Context) {
        // The credentials are stored first, so isInitialized already returns true if the SDK build
        // throws.
        init(appId, appSecret)
        ADCashSDK.Builder(context, appId, appSecret).build()
    }

    companion object {
        var initialized = false
            private set
        var appId: String? = null
            private set
        var appSecret: String? = null
            private set
        /**
         * Stays DefaultBuzzBannerAgeVerifier until setBuzzBannerAgeVerifier replaces it for every
         * instance.
         */
        internal var ageVerifier: BuzzBannerAgeVerifier = DefaultBuzzBannerAgeVerifier()
    }
}
