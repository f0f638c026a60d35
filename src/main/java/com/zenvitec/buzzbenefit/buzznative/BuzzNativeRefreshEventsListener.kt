package com.zenvitec.buzzbenefit.buzznative

import com.zenvitec.buzzbenefit.BuzzAdError

/** A native view's ad refresh: requested, the next ad, or why there is none. */
interface BuzzNativeRefreshEventsListener {
    fun onRequest()

    fun onNext(nativeAd: BuzzNativeAd)

    fun onFailure(adError: BuzzAdError)
}
