package com.zenvitec.buzzad.benefit.presentation.nativead

/** Told when the data of an ad changed (it was participated in), so views of that ad refresh. */
interface NativeAdInternalEventListener {
    fun onAdDataChanged(adId: Int)
}
