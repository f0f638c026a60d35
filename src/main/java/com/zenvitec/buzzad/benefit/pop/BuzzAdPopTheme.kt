package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** The pop's look: its name, primary colour, toolbar height and the icons of its states. */
class BuzzAdPopTheme(
    @StringRes val popName: Int,
    @ColorRes val colorPrimaryResId: Int,
    @DrawableRes val iconResId: Int,
    @DrawableRes val rewardReadyIconResId: Int,
    @DrawableRes val removePreviewIconResId: Int,
    @DrawableRes val popFeedCloseIconResId: Int,
) {
    fun colorPrimary(context: Context): Int = ContextCompat.getColor(context, colorPrimaryResId)

    /** The height of the pop feed screen's toolbar, in pixels. */
    fun getToolbarHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.zenvitec_pop_toolbar_height)

    companion object {
        @JvmStatic
        fun getDefault(): BuzzAdPopTheme = BuzzAdPopTheme(
            popName = R.string.zenvitec_pop_name,
            colorPrimaryResId = R.color.zenvitec_pop_color_primary,
            iconResId = R.drawable.zenvitec_pop_icon,
            rewardReadyIconResId = R.drawable.zenvitec_pop_icon_reward_ready,
            removePreviewIconResId = R.drawable.zenvitec_pop_icon_remove_preview,
            popFeedCloseIconResId = R.drawable.zenvitec_pop_icon_close,
        )
    }
}
