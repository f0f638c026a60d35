package com.zenrovel.cashblock.roulette.base.widget.banner.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.cashblock.roulette.base.widget.banner.IBannerLinearLifeCycle
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteWidgetBannerLinearRewardMedationBinding

/**
 * The main screen's reward banner: Mezzo Media's ACE banner first; when it can't be shown the
 * whole slot hides. The reward a click pays goes to [rewardCallback].
 */
internal class BannerLinearRewardMediationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IBannerLinearLifeCycle {

    private val binding = AcbRouletteWidgetBannerLinearRewardMedationBinding.inflate(LayoutInflater.from(context), this, true)

    var rewardCallback: IBannerLinearRewardCallback? = null

    init {
        binding.rewardBannerAce.rewardCallback = object : IBannerLinearRewardCallback {
            override fun onAdFail() {
                this@BannerLinearRewardMediationView.visibility = GONE
                rewardCallback?.onAdFail()
            }

            override fun onReward(amount: Int) {
                rewardCallback?.onReward(amount)
            }
        }
        // The ACE banner has already asked for its ad while being built: hidden when it got none.
        if (binding.rewardBannerAce.visibility == GONE) visibility = GONE
    }

    override fun onResume() {
        binding.rewardBannerAce.onResume()
        binding.rewardBannerQb.onResume()
    }

    override fun onPause() {
        binding.rewardBannerAce.onPause()
        binding.rewardBannerQb.onPause()
    }

    override fun onDestroy() {
        binding.rewardBannerAce.onDestroy()
        binding.rewardBannerQb.onDestroy()
    }
}
