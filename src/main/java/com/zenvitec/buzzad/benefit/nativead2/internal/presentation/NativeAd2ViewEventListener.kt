package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

/** Told by a native 2.0 view when its ad is done with and the next one should be shown. */
internal interface NativeAd2ViewEventListener {
    fun onNextAdRequested()
}
