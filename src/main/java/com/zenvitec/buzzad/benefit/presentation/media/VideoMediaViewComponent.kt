package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig

/** A media component that plays the creative's video and takes the ad's clicks itself. */
interface VideoMediaViewComponent : MediaViewComponent {
    fun setAlpha(alpha: Float)

    fun setScaleValue(scaleX: Float, scaleY: Float)

    fun setAutoPlayEnabled(enabled: Boolean)

    fun onClicked(landingRequired: Boolean)

    fun updateCreative(creative: CreativeVideoSdkCovi)

    fun updateVideoUiConfig(videoUIConfig: VideoUIConfig)
}
