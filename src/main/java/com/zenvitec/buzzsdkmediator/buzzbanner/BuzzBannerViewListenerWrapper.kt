/*
 * Forwards each BuzzBanner view callback to the mediator listener, rebuilding module errors as the
 * mediator AdError with the same code and message.
 */
package com.zenvitec.buzzsdkmediator.buzzbanner

internal class BuzzBannerViewListenerWrapper(
    private val listener: BuzzBannerViewListener,
) : com.zenvitec.buzzbanner.BuzzBannerViewListener {
    override fun onLoaded() {
        listener.onLoaded()
    }

    override fun onClicked() {
        listener.onClicked()
    }

    override fun onFailed(adError: com.zenvitec.buzzbanner.AdError) {
        listener.onFailed(AdError(adError.errorCode, adError.errorMessage))
    }
}
