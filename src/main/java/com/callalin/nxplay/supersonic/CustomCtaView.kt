package com.callalin.nxplay.supersonic

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The call-to-action area of the earn-daily native ad; the ad binds its button into it and it is
 * enabled once the ad has loaded.
 */
class CustomCtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
