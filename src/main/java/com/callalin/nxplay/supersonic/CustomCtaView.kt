package com.callalin.nxplay.supersonic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callalin.nxplay.R

/**
 * The call-to-action area of the earn-daily native ad; the ad binds its button into it and it is
 * enabled once the ad has loaded. It shows the reward icon, the reward text and the call-to-action
 * text; once the ad is done the screen hides the reward parts and shows its own text.
 */
class CustomCtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val rewardIcon = ImageView(context)
    private val rewardText = TextView(context)
    private val ctaText = TextView(context).apply { setText(R.string.supersonic_cta_text) }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(rewardIcon)
            addView(rewardText)
            addView(ctaText)
        })
    }

    fun setCtaText(text: CharSequence?) {
        ctaText.text = text
    }

    fun hideRewardText() {
        rewardText.visibility = View.GONE
    }

    fun hideRewardIcon() {
        rewardIcon.visibility = View.GONE
    }
}
