/*
 * Serializable description of one interstitial placement, read from snake_case JSON keys.
 */
package com.zenvitec.buzzad.benefit.feed.interstitial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InterstitialAdDto(
    @SerialName("placement_id") val placementId: String,
    @SerialName("order") val order: Int,
    @SerialName("type") val type: String,
)
