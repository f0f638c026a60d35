package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpBannerAdSize

/**
 * One ad of an ad call's answer, as the provider adapters read it.
 */
data class AdInfo @JvmOverloads constructor(
    val adm: String? = null,
    val size: GfpBannerAdSize? = null,
    val timeoutMillis: Long = 0L
)

/**
 * The ad call's answer for one provider: who serves it, how it is rendered and the ad itself.
 */
data class AdResponse @JvmOverloads constructor(
    val providerName: String,
    val creativeType: String,
    val renderType: String,
    val adInfo: AdInfo? = null
)
