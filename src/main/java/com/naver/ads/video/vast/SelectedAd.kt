/*
 * Extends a resolved ad with whether it is linear and its linear size.
 */
package com.naver.ads.video.vast

interface SelectedAd : ResolvedAd {
    val isLinear: Boolean
    val linearWidth: Int
    val linearHeight: Int

    companion object {
        /**
         * Width over height, e.g. 1280 by 720 gives about 1.78; -1 when either side is not
         * positive.
         */
        fun SelectedAd.getLinearAspectRatio(): Float {
            return if (linearWidth > 0 && linearHeight > 0) {
                linearWidth.toFloat() / linearHeight.toFloat()
            } else {
                -1f
            }
        }
    }
}
