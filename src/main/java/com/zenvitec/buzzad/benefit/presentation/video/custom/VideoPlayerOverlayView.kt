package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A publisher's own layout drawn over the video player (for example its own buttons). The media
 * view places it over the video it plays.
 */
open class VideoPlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
