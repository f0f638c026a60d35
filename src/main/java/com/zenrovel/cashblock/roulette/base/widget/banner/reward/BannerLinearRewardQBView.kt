package com.zenrovel.cashblock.roulette.base.widget.banner.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.cashblock.roulette.base.widget.banner.IBannerLinearLifeCycle
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteWidgetBannerLinearRewardQbBinding

/**
 * The second network's slot of the reward banner mediation (its image banner). No code of the
 * tree loads that network's banner, so the slot stays hidden.
 */
internal class BannerLinearRewardQBView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IBannerLinearLifeCycle {

    private val binding = AcbRouletteWidgetBannerLinearRewardQbBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = GONE
    }

    override fun onResume() = Unit
    override fun onPause() = Unit
    override fun onDestroy() = Unit
}
