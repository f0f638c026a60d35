package com.naver.ads.video.player

import android.content.Context

abstract class ResolvedAdViewGroup(context: Context) : UiElementViewGroup(context) {
    /**
     * Builds the view group that displays a resolved ad.
     */
    interface Factory {
        fun create(context: Context): ResolvedAdViewGroup
    }
}
