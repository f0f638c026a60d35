package com.zenvitec.booster.internal.feature.config.domain.model

/**
 * The app's booster settings, as its server keeps them for the app key.
 */
internal data class BuzzBoosterConfig(
    val isListEntryPointEnabled: Boolean,
    val isPointEnabled: Boolean = false,
    val isInAppMessageEnabled: Boolean = false,
    val isMyRewardsEnabled: Boolean = false,
    val brandColor: String? = null,
    val externalPointPluginUrl: String? = null,
)
