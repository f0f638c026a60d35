package com.zenvitec.buzzad.benefit.nativead.infrastructure

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/**
 * The native ad's server-side settings (native-to-hub route and interval), read from the SDK's
 * remote configs as last fetched.
 */
internal class NativeRemoteConfig {
    private val remoteConfigs get() = BuzzAdBenefitBase.getInstance().remoteConfigs

    suspend fun isNativeToHubEnabled(): Boolean = remoteConfigs.isNativeToHubEnabled()

    suspend fun getNativeToHubIntervalSec(): Long = remoteConfigs.getNativeToHubIntervalSec()

    suspend fun getNativeToHubRoutePath(): String = remoteConfigs.getNativeToHubRoutePath()
}
