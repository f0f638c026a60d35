/*
 * Holds one process-wide instance of the benefit base, created by init from a dependency
 * component, and exposes its launcher, banner wrapper and injected collaborators. Callers must
 * call init before getInstance. Construction runs the component's inject on the new object, so
 * every @Inject field is set once the constructor returns. Feature flags are initialized
 * separately through the suspending initializeFeatureFlags.
 */
package com.zenvitec.buzzad.benefit

import androidx.annotation.RestrictTo

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.feed.admob.BuzzAdMobInterstitialHandler
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LauncherInternal
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerFactory
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerWrapper
import com.zenvitec.config.RemoteConfigs
import com.zenvitec.featureflag.FeatureFlags

import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class BuzzAdBenefitBase(val benefitBaseComponent: BuzzAdBenefitBaseComponent) {
    companion object {
        @Volatile
        @JvmStatic
        var adMobInterstitialHandler: BuzzAdMobInterstitialHandler? = null

        @JvmField
        var isBuzzInsightEnabled = true

        private var instance: BuzzAdBenefitBase? = null

        /**
         * Only the first call creates the instance; later calls keep the existing one and ignore
         * the component they pass.
         */
        @JvmStatic
        fun init(buzzAdBenefitBaseComponent: BuzzAdBenefitBaseComponent) {
            if (instance == null) {
                instance = BuzzAdBenefitBase(buzzAdBenefitBaseComponent)
            }
        }

        @JvmStatic
        fun getInstance(): BuzzAdBenefitBase {
            // Copies the field to a local so the null check and the return use the same value.
            val instance = instance

            if (instance == null) {
                throw IllegalStateException("BuzzAdBenefitBase is not initialized")
            } else {
                return instance
            }
        }

        fun isInitialized(): Boolean {
            return instance != null
        }
    }

    /**
     * These initializers run before the init block, so both objects exist before injection
     * happens.
     */
    val launcher: LauncherInternal = DefaultLauncher()
    var buzzBanner: BuzzBannerWrapper = BuzzBannerFactory.create()

    @Inject
    lateinit var postNotificationPermissionHelper: PostNotificationPermissionHelper
    @Inject
    lateinit var core: BuzzAdBenefitCore
    @Inject
    lateinit var config: BuzzAdBenefitBaseConfig
    @Inject
    internal lateinit var buzzAdBenefitRemoteConfig: BuzzAdBenefitRemoteConfig
    @Inject
    internal lateinit var featureFlags: FeatureFlags

    /**
     * Delegates on every read, so it always reflects the injected remote config's current value.
     */
    val remoteConfigs: RemoteConfigs
        get() = buzzAdBenefitRemoteConfig.remoteConfigs

    init {
        benefitBaseComponent.inject(this)
    }

    suspend fun initializeFeatureFlags() {
        featureFlags.initialize()
    }
}
