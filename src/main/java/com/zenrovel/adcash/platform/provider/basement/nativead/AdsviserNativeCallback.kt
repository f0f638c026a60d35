package com.zenrovel.adcash.platform.provider.basement.nativead

import android.view.View
import com.zenrovel.adcash.platform.provider.basement.AdsviserError

interface AdsviserNativeCallback {
    fun onLoaded(nativeAd: View, network: String)
    fun onImpression()
    fun onClicked()
    fun onFailed(reason: AdsviserError)
    fun onNeedAgeVerification()
}
