package com.naver.ads.video.player

import android.view.ViewGroup

/**
 * VAST video display container for [VideoAdView] output.
 *
 * @property adContainer container of [VideoAdView], default view that is included as an ad container
 * @property adPlayer player of the ad video
 * @property companionAdSlot container that includes sub-type assets
 */
data class VideoAdDisplayContainer(
    val adContainer: ViewGroup,
    val adPlayer: VideoAdPlayer,
    val companionAdSlot: CompanionAdSlot?
)
