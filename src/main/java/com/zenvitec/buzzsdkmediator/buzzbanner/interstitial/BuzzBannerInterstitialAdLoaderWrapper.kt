/*
 * Wraps the BuzzBanner interstitial loader so mediator code can request and show an interstitial
 * even when the module is missing. Construction checks the companion isIntegrated and builds the
 * loader only then, leaving adLoader null otherwise. On onLoaded, the module listener wraps the
 * executor, stores it in ExecutorHolder and forwards it with the mapped ad type, so showAd works
 * only after a load has completed. Close, failure and onDestroy clear the stored executor, and
 * calls made without a loader or executor are answered through listener.onFailed with code 0.
 */
package com.zenvitec.buzzsdkmediator.buzzbanner.interstitial

import android.app.Activity
import androidx.annotation.RestrictTo
import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.interstitial.BuzzBannerInterstitialAdLoader
import com.zenvitec.buzzbanner.interstitial.BuzzBannerInterstitialAdType
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerWrapper

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class BuzzBannerInterstitialAdLoaderWrapper(
    ownerActivity: Activity,
    placementId: String,
    private val listener: BuzzBannerInterstitialListener,
) {
    /**
     * Both fields stay null for the object's whole life if the module was not integrated at
     * construction; each public method reaches the loader through a null-safe call for that case.
     */
    private var adLoader: BuzzBannerInterstitialAdLoader? = null
    private var executorHolder: ExecutorHolder? = null

    init {
        if (BuzzBannerWrapper.isIntegrated()) {
            executorHolder = ExecutorHolder()

            adLoader =
                BuzzBannerInterstitialAdLoader(
                    ownerActivity,
                    placementId,
                    object : BuzzBannerInterstitialAdLoader.BuzzBannerInterstitialListener {
                        override fun onLoaded(
                            executor: BuzzBannerInterstitialAdLoader.BuzzBannerInterstitialExecutor,
                            adType: BuzzBannerInterstitialAdType,
                        ) {
                            val wrappedExecutor = BuzzBannerInterstitialExecutorWrapper(executor)
                            // A newer load replaces any earlier executor, so showAd uses the most
                            // recently loaded ad.
                            executorHolder?.executor = wrappedExecutor
                            listener.onLoaded(
                                wrappedExecutor,
                                BuzzBannerInterstitialAdTypeWrapper.map(adType),
                            )
                        }

                        override fun onClicked() {
                            listener.onClicked()
                        }

                        override fun onOpened() {
                            listener.onOpened()
                        }

                        override fun onClosed(completed: Boolean) {
                            // The listener is told first; after this the holder is empty and
                            // showAd takes its error branch until the next onLoaded.
                            listener.onClosed(completed)
                            executorHolder?.executor = null
                        }

                        override fun onFailed(error: AdError) {
                            // The full package name is needed because the module's AdError is the
                            // one imported in this file.
                            listener.onFailed(com.zenvitec.buzzsdkmediator.buzzbanner.AdError(error.errorCode, error.errorMessage))
                            executorHolder?.executor = null
                        }
                    },
                )
        } else {
            BuzzLog.w(
                TAG,
                "BuzzBannerInterstitialAdLoader init failed. BuzzBanner is not integrated.",
            )
        }
    }

    fun requestAd() {
        // The fallback covers a loader that was never built; the caller still gets onFailed rather
        // than waiting for a load result that cannot come.
        adLoader?.requestAd() ?: run {
            listener.onFailed(
                com.zenvitec.buzzsdkmediator.buzzbanner.AdError(
                    0,
                    "requestAd failed. BuzzBanner is not integrated.",
                ),
            )
            BuzzLog.w(
                TAG,
                "requestAd failed. BuzzBannerInterstitialAdLoader is not initialized.",
            )
        }
    }

    fun showAd() {
        // Two failure cases, both with code 0: no loader means the module is missing, while a
        // loader with no held executor means nothing has loaded since the last close, failure or
        // destroy.
        adLoader?.let {
            val executor = executorHolder?.executor
            if (executor != null) {
                executor.show()
            } else {
                listener.onFailed(
                    com.zenvitec.buzzsdkmediator.buzzbanner.AdError(0, "showAd failed. call load before show."),
                )
                BuzzLog.w(
                    TAG,
                    "showAd failed. BuzzBannerInterstitialExecutorWrapper is not initialized.",
                )
            }
        } ?: run {
            listener.onFailed(
                com.zenvitec.buzzsdkmediator.buzzbanner.AdError(
                    0,
                    "showAd failed. BuzzBanner is not integrated.",
                ),
            )
            BuzzLog.w(
                TAG,
                "showAd failed. BuzzBannerInterstitialAdLoader is not initialized.",
            )
        }
    }

    fun onPause() {
        adLoader?.onPause()
    }

    fun onResume() {
        adLoader?.onResume()
    }

    fun onDestroy() {
        adLoader?.onDestroy()
        // Clearing the executor after destroying the loader sends any later showAd down the error
        // branch.
        executorHolder?.executor = null
    }

    companion object {
        const val TAG = "BuzzBannerInterstitialAdLoaderWrapper"
    }

    // Holds the executor of the most recently loaded ad until it is closed, fails or is destroyed.
    private class ExecutorHolder {
        var executor: BuzzBannerInterstitialAdLoaderWrapper.BuzzBannerInterstitialExecutorWrapper? = null
    }

    /**
     * Declared inner, so each executor wrapper is tied to the loader wrapper that created it; it
     * only passes show on to the module executor.
     */
    inner class BuzzBannerInterstitialExecutorWrapper(
        val executor: BuzzBannerInterstitialAdLoader.BuzzBannerInterstitialExecutor,
    ) {
        fun show() {
            executor.show()
        }
    }

    interface BuzzBannerInterstitialListener {
        fun onLoaded(
            executor: BuzzBannerInterstitialExecutorWrapper,
            adType: BuzzBannerInterstitialAdTypeWrapper,
        )

        fun onClicked()

        fun onOpened()

        fun onClosed(completed: Boolean)

        fun onFailed(error: com.zenvitec.buzzsdkmediator.buzzbanner.AdError)
    }
}
