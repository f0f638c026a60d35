package com.zenvitec.booster.internal.feature.config.infrastructure

import com.google.gson.annotations.SerializedName

internal data class BuzzBoosterConfigDto(
    @SerializedName("list_entry_point_enabled")
    val listEntryPointEnabled: Boolean?,
)
