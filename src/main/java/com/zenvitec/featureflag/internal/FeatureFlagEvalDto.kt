package com.zenvitec.featureflag.internal

import com.google.gson.annotations.SerializedName

/**
 * The server's evaluation of one flag: its value as text and, when the flag belongs to an
 * experiment, the experiment's name.
 */
internal data class FeatureFlagEvalDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("experiment")
    val experiment: String?,
)
