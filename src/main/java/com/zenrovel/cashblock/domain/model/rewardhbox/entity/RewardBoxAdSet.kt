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
 * waits (milliseconds), whether it sits in the screen's centre or else how far down (a rate of the
 * box height), its close button's position and size (rates of the button's base size), and the
 * ad networks whose views sit unusually (their own close button position rate).
 */
data class RewardBoxAdSetPopup(
    val adUse: Boolean,
    val adPass: Boolean,
    val placementId: String,
    val adTiming: Int,
    val adCloseButtonDelayTime: Long,
    val adViewCenterInScreen: Boolean,
    val adViewPositionRate: Float = 0f,
    val adCloseButtonPositionRate: Float = 0f,
    val adCloseButtonUnusualPositionRate: Float = 0f,
    val adCloseButtonSizeRate: Float = 1f,
    val adUnusualNetwork: List<String>? = null,
)
