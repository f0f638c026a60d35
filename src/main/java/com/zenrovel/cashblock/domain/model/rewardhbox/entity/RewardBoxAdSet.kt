package com.zenrovel.cashblock.domain.model.rewardhbox.entity

/**
 * The interstitial shown when a box opens: used or not, whether a failed ad lets the box go on
 * (adPass), and its placement.
 */
data class RewardBoxAdSetOpen(val adUse: Boolean, val adPass: Boolean, val placementId: String)

/**
 * The interstitial shown when the box screen closes, set as the open one.
 */
data class RewardBoxAdSetClose(val adUse: Boolean, val adPass: Boolean, val placementId: String)

/**
 * The banner under the box.
 */
data class RewardBoxAdSetBottomBanner(val adUse: Boolean, val adPass: Boolean, val placementId: String)

/**
 * The popup banner shown while tapping: after which tap (adTiming), how long its close button
 * waits (milliseconds) and whether it sits in the screen's centre.
 */
data class RewardBoxAdSetPopup(
    val adUse: Boolean,
    val adPass: Boolean,
    val placementId: String,
    val adTiming: Int,
    val adCloseButtonDelayTime: Long,
    val adViewCenterInScreen: Boolean,
)
