package com.zenvitec.booster.internal.feature.config.domain.usecase

import com.zenvitec.booster.internal.feature.config.domain.model.BuzzBoosterConfig
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

/**
 * The app's booster config from the server; a setting the server leaves out is off.
 */
internal class FetchBuzzBoosterConfig(
    private val buzzBoosterApi: BuzzBoosterApi,
    private val appKey: String,
) {
    operator fun invoke(): Single<BuzzBoosterConfig> =
        buzzBoosterApi.getConfig(appKey).map { dto ->
            BuzzBoosterConfig(
                isListEntryPointEnabled = dto.listEntryPointEnabled == true,
                isPointEnabled = dto.pointEnabled == true,
                isInAppMessageEnabled = dto.inAppMessageEnabled == true,
                isMyRewardsEnabled = dto.myRewardsEnabled == true,
                brandColor = dto.brandColor,
                externalPointPluginUrl = dto.externalPointPluginUrl,
            )
        }
}
