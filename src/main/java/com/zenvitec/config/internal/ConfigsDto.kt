/*
 * Gson model whose "configs" field holds the list of ConfigDto entries.
 */
package com.zenvitec.config.internal

import com.google.gson.annotations.SerializedName

data class ConfigsDto(
    @SerializedName("configs")
    val configs: List<ConfigDto>,
)
