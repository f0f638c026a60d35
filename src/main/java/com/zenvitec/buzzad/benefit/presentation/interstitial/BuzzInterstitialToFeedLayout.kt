package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.base.R

/** The feed entry under an interstitial's ad: a link to the benefit hub in the theme's colour. */
class BuzzInterstitialToFeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val titleText = TextView(context).apply {
        id = R.id.navigationTitleText
        gravity = Gravity.CENTER
        setText(R.string.buzz_interstitial_link_to_feed)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(titleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setBuzzAdTheme(theme: BuzzInterstitialThemeInternal) {
        titleText.setTextColor(theme.colorPrimary)
    }
}
