package com.zenvitec.buzzbenefit.buzznative

import android.content.Context
import android.util.AttributeSet
import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal

/** The media area (image or video) of a native ad, placed inside a [BuzzNativeAdView]. */
class BuzzMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BuzzMediaViewInternal(context, attrs, defStyleAttr)
