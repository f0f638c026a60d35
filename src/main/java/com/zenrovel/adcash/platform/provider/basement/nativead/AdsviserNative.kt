package com.zenrovel.adcash.platform.provider.basement.nativead

/**
 * One provider's native ad request.
 */
abstract class AdsviserNative {
    abstract fun requestAD()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()
}
