package com.naver.gfpsdk

/**
 * The reward a user earns by watching a rewarded ad to its end: its type and amount.
 */
data class GfpRewardItem(val type: String, val amount: Int)
