package com.zenvitec.booster.internal.feature.config.infrastructure

import com.google.gson.annotations.SerializedName

internal data class BuzzBoosterConfigDto(
    @SerializedName("list_entry_point_enabled")
    val listEntryPointEnabled: Boolean?,
    @SerializedName("point_enabled")
    val pointEnabled: Boolean? = null,
    @SerializedName("in_app_message_enabled")
    val inAppMessageEnabled: Boolean? = null,
    @SerializedName("my_rewards_enabled")
    val myRewardsEnabled: Boolean? = null,
    @SerializedName("brand_color")
    val brandColor: String? = null,
    @SerializedName("external_point_plugin_url")
    val externalPointPluginUrl: String? = null,
)
