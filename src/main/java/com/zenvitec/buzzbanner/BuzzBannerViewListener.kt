package com.zenvitec.buzzbanner

interface BuzzBannerViewListener {
    fun onLoaded()

    fun onClicked()

    fun onFailed(adError: AdError)
}
