package com.zenvitec.buzzbenefit.buzznative

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/** The public face of one loaded native ad: the reward it pays, over the SDK's NativeAd. */
class BuzzNativeAd(val nativeAd: NativeAd) {
    val reward: Int
        get() = nativeAd.reward
}
