package com.zenvitec.buzzad.benefit.remoteconfig

import com.zenvitec.config.RemoteConfigs

/**
 * The SDK's start-up reads of its server-side settings (RemoteConfigInitJob): the configs fetch,
 * the benefit web's theme, and the banner's key and secret, all over RemoteConfigs.
 */
internal class BuzzAdBenefitRemoteConfigService(
    private val remoteConfigs: RemoteConfigs,
) {
    /** Fetches unless the stored configs are still fresh; a failed fetch keeps the stored values. */
    suspend fun fetchRemoteConfigs() {
        remoteConfigs.fetchConfigsIfOutdated()
    }

    suspend fun fetchBuzzBenefitWebThemeMode(): String = remoteConfigs.getBuzzBenefitWebThemeMode()

    suspend fun fetchBuzzBenefitWebThemeColor(): String = remoteConfigs.getBuzzBenefitWebThemeJsonString()

    /** The banner's app key and secret (empty when the server gave none). */
    suspend fun getBannerAppKeyToSecret(): Pair<String, String> =
        remoteConfigs.getBuzzBannerAppKey() to remoteConfigs.getBuzzBannerSecret()
}
