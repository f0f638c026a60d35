package com.zenvitec.buzzsdkmediator.buzzbanner

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface BuzzBannerViewListener {
    fun onLoaded()

    fun onClicked()

    fun onFailed(adError: AdError)
}
