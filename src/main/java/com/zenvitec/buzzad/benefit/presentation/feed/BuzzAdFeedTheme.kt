package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/** A feed unit's look: its primary colour. apply copies a pop theme's into it. */
class BuzzAdFeedTheme private constructor(
    @ColorRes private var colorPrimaryResId: Int,
) : ZenvitecTheme<BuzzAdFeedTheme> {
    override fun colorPrimary(context: Context): Int = ContextCompat.getColor(context, colorPrimaryResId)

    fun apply(popTheme: BuzzAdPopTheme): BuzzAdFeedTheme {
        colorPrimaryResId = popTheme.colorPrimaryResId
        return this
    }

    companion object {
        @JvmStatic
        fun getDefault(): BuzzAdFeedTheme = BuzzAdFeedTheme(BuzzAdPopTheme.getDefault().colorPrimaryResId)
    }
}
