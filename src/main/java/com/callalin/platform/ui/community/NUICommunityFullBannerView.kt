package com.callalin.platform.ui.community

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The community's full banner area: its banner pager with the page indicator over it. */
class NUICommunityFullBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
