package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpBannerAdSize

/**
 * One ad of an ad call's answer, as the provider adapters read it.
 */
data class AdInfo @JvmOverloads constructor(
    val adm: String? = null,
    val size: GfpBannerAdSize? = null,
    val timeoutMillis: Long = 0L,
    /** A rewarded video ad's VAST document. */
    val vastXml: String = "",
    /** How long a loaded ad stays valid, in milliseconds; 0 or less: no limit. */
    val ttl: Long = 0L,
    /** How long the VAST document may take to load, in milliseconds. */
    val requestTimeout: Long = 5000L,
    /** How long the video may take to load, in milliseconds; 0 or less: the player's own. */
    val videoLoadTimeout: Long = 0L,
    val rewardedOption: RewardedOption? = null,
    val privacyInfo: PrivacyInfo? = null
)

/**
 * How a rewarded ad is shown: whether it has a close button (1: yes) and after how many seconds
 * the reward is granted.
 */
data class RewardedOption(val closeButton: Int = 0, val rewardGrantTime: Long = 0L)

/**
 * Where the ad's privacy notice is.
 */
data class PrivacyInfo(val privacyUrl: String? = null)

/**
 * The ad call's answer for one provider: who serves it, how it is rendered and the ad itself.
 */
data class AdResponse @JvmOverloads constructor(
    val providerName: String,
    val creativeType: String,
    val renderType: String,
    val adInfo: AdInfo? = null
)
