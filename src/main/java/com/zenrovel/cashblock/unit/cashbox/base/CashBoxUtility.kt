/*
 * Provides two scale animations for the box view and the math that places and sizes an ad popup
 * and its close button. The popup helpers multiply a dimension resource by a rate from
 * RewardBoxAdSetPopup. They switch to an alternate rate when the ad network name is in the
 * entity's unusual list.
 */
package com.zenrovel.cashblock.unit.cashbox.base

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetPopup
import com.zenrovel.cashblock.domain.support.callback.AnimatorEventCallback
import com.zenrovel.cashblock.unit.cashbox.R
import kotlin.random.Random

internal object CashBoxUtility {
    private val intervalRange = intArrayOf(-1, 0, 1)

    private fun isUnusualAdsNetwork(unusualNetwork: List<String>?, adsNetworkUnitName: String): Boolean {
        // A null list counts as no match, and names must match exactly.
        return unusualNetwork?.any { adsNetworkUnitName == it } ?: false
    }

    fun animateCollect(boxImageView: View, drawable: Drawable) {
        // Only an image view gets the new drawable; any other view is still animated.
        when (boxImageView) {
            is AppCompatImageView -> {
                boxImageView.setImageDrawable(drawable)
            }
        }
        val duration: Long = 125L
        val animatorSet = AnimatorSet().apply {
            this@apply.duration = duration
            this@apply.interpolator = OvershootInterpolator()
            // Over 125 ms the view goes from 0.8 by 1.2 to 0.8 by 0.8 and springs back to full
            // size, overshooting past 1.
            this@apply.playTogether(
                ObjectAnimator.ofFloat(boxImageView, "scaleX", 0.8F, 0.8F, 1F),
                ObjectAnimator.ofFloat(boxImageView, "scaleY", 1.2F, 0.8F, 1F)
            )
        }
        animatorSet.start()
    }

    fun animateComplete(boxImageView: View, block: () -> Unit) {
        val duration: Long = 700L
        val animatorSet = AnimatorSet().apply {
            this@apply.duration = duration
            this@apply.interpolator = OvershootInterpolator()
            this@apply.playTogether(
                ObjectAnimator.ofFloat(boxImageView, "scaleX", 1F, 0.3F, 1F),
                ObjectAnimator.ofFloat(boxImageView, "scaleY", 1F, 0.3F, 1F)
            )
            this@apply.addListener(object : AnimatorEventCallback() {
                // block runs only after the 700 ms shrink-and-regrow ends.
                override fun onAnimationEnd(animator: Animator) {
                    block()
                }
            })
        }
        animatorSet.start()
    }

    fun popupAdsViewCloseButtonPosition(context: Context, entity: RewardBoxAdSetPopup, adsNetworkUnitName: String): Int {
        val marginDP: Float = context.resources.getDimension(R.dimen.acb_dimen_unit_cashbox_popup_close_button_size)
        val closeRate = when (isUnusualAdsNetwork(entity.adUnusualNetwork, adsNetworkUnitName)) {
            true -> entity.adCloseButtonUnusualPositionRate
            false -> entity.adCloseButtonPositionRate
        }
        // Example: a 40 px dimension at rate 0.5 gives 20.
        return (marginDP * closeRate).toInt()
    }

    fun popupAdsViewCloseButtonSize(context: Context, entity: RewardBoxAdSetPopup): Int {
        val closeSize: Float = context.resources.getDimension(R.dimen.acb_dimen_unit_cashbox_popup_close_button_size)
        // The result is never smaller than the base size: 40 px at rate 0.8 gives 32, which is
        // raised to 40.
        return kotlin.math.max(((closeSize * entity.adCloseButtonSizeRate).toInt()), closeSize.toInt())
    }

    fun popupAdsViewPosition(context: Context, entity: RewardBoxAdSetPopup, adsNetworkUnitName: String): Int {
        if (entity.adViewCenterInScreen) {
            return 0
        }
        val boxHeight: Float = context.resources.getDimensionPixelSize(R.dimen.acb_dimen_unit_cashbox_box_height).toFloat()
        val positionRate: Float = when (isUnusualAdsNetwork(entity.adUnusualNetwork, adsNetworkUnitName)) {
            // Unusual networks ignore the entity rate and use a fixed 1.2, so a 100 px box gives
            // 120.
            true -> 1.2f
            false -> entity.adViewPositionRate
        }
        return (boxHeight * positionRate).toInt()
    }

    fun popupExposeCount(interval: Int, intervalMax: Int): Int {
        // nextInt(2) yields index 0 or 1, subtracting -1 or 0, so the result is interval + 1 or
        // interval.
        var newValue: Int = interval - intervalRange[Random.nextInt(intervalRange.size - 1)]
        // Zero, or a value at or above intervalMax, falls back to interval; for example, interval
        // 5 with max 6 gives 6, which resets to 5.
        if (newValue == 0 || newValue >= intervalMax) {
            newValue = interval
        }
        return newValue
    }
}
