package com.zenrovel.cashblock.roulette.base.widget.banner.reward

/**
 * What a linear reward banner tells the screen holding it: no banner could be shown, or the
 * reward a click on it pays now (0 when none).
 */
internal interface IBannerLinearRewardCallback {
    fun onAdFail()
    fun onReward(amount: Int)
}
