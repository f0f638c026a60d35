package com.zenvitec.config.internal

import com.google.gson.annotations.SerializedName

/**
 * One entry of the configs answer; [value] is kept as text and read by the [Config] type of [key].
 */
data class ConfigDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String?,
)
