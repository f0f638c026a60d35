package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.player.ClickTrackingProvider
import com.naver.ads.video.player.TrackingProvider

/**
 * A creative of a resolved ad, with its click-through and tracking.
 */
interface ResolvedCreative : Parcelable, TrackingProvider, ClickTrackingProvider {

    /**
     * How well the creative fits a slot of the given size, 1 for a perfect fit and less the more
     * it must shrink or leaves space.
     */
    fun computeFitRatio(width: Int, height: Int): Float
}
