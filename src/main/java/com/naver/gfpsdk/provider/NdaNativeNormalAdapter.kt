/*
 * Loads NDA native normal ads in stages. doRequestAd first fetches mute feedback, requestNativeAd
 * then starts creating a NativeNormalProvider asynchronously, and resolveNativeAd stores the
 * result, registers this adapter as its listener and prepares NdaNativeNormalApi. Each stage
 * checks isAlive, so if the adapter is destroyed mid-load, late results are dropped or destroyed.
 * Failures at each stage are reported through adError as LOAD_ERROR, and provider click and mute
 * events map to the base adapter's callbacks.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.ads.util.ExceptionUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdResponse
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.provider.AdEvent
import com.naver.gfpsdk.internal.provider.AdEvent.AdEventListener
import com.naver.gfpsdk.internal.provider.AdEvent.AdEventType
import com.naver.gfpsdk.internal.provider.MuteFeedbackFetcher
import com.naver.gfpsdk.internal.provider.NativeNormalProvider
import com.naver.gfpsdk.internal.provider.ProviderEventListener

@Provider(creativeType = CreativeType.NATIVE, renderType = [RenderType.NDA_NATIVE_NORMAL])
class NdaNativeNormalAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdResponse,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpNativeAdAdapter(context, adParam, ad, eventReporter, extraParameters),
    AdEventListener, ProviderEventListener {

    companion object {
        private val LOG_TAG: String = NdaNativeNormalAdapter::class.java.simpleName

        /**
         * Runs when the creation Deferred completes. A null result rejected by checkNotNull, a
         * failed cast or an exception from the deferred is reported as GFP_FAILED_TO_RESOLVE, with
         * any RuntimeExecutionException wrapper removed to get the message.
         */
        private fun resolveNativeAd(adapter: NdaNativeNormalAdapter, deferred: Deferred) {
            try {
                val nativeAd = Validate.checkNotNull(deferred.result as NativeNormalProvider?)
                // If the adapter died while the provider was being created, the new provider is
                // destroyed here because nothing else holds it.
                if (!adapter.isAlive) {
                    nativeAd.destroy()
                    return
                }
                adapter.provider = nativeAd
                nativeAd.addProviderEventListener(adapter)
                nativeAd.addAdEventListener(adapter)
                // The provider is stored and listening before preparation begins.
                NdaNativeNormalApi.prepare(adapter.nativeAdOptions, nativeAd, adapter.clickHandler, adapter)
            } catch (e: Exception) {
                adapter.adError(
                    GfpError(
                        errorType = GfpErrorType.LOAD_ERROR,
                        errorSubCode = "GFP_FAILED_TO_RESOLVE",
                        errorMessage = ExceptionUtils.unwrapException(e, RuntimeExecutionException::class.java).message
                    )
                )
            }
        }
    }

    private var provider: NativeNormalProvider? = null

    override fun doRequestAd() {
        MuteFeedbackFetcher.fetch(object : MuteFeedbackFetcher.MuteFeedbackCallback {
            override fun onFetchCompleted() {
                // Skips the request if the adapter was destroyed while the fetch was running.
                if (isAlive) {
                    requestNativeAd()
                }
            }

            override fun onFetchFailed(message: String) {
                if (isAlive) {
                    NasLogger.e(LOG_TAG, "Failed to fetch ad mute feedback: $message")
                    // A failed fetch ends the load with GFP_THIRD_PARTY_INIT_ERROR, and no native
                    // ad is requested.
                    adError(
                        GfpError(
                            errorType = GfpErrorType.LOAD_ERROR,
                            errorSubCode = "GFP_THIRD_PARTY_INIT_ERROR",
                            errorMessage = message
                        )
                    )
                }
            }
        })
    }

    private fun requestNativeAd() {
        // Create the native ad provider
        NativeNormalProvider.create(
            context,
            adInfo,
            nativeAdOptions,
            autoPlayConfig
        ).addCompleteCallback({ resolveNativeAd(this, it) })
        // adRequested runs right after creation starts, without waiting for the deferred result,
        // so the request is reported even if resolution later fails.
        adRequested()
    }

    /**
     * A 1-pixel impression is also reported as a rendered impression after the base handling.
     */
    override fun onImpress1px() {
        super.onImpress1px()
        adRenderedImpression()
    }

    override fun onAdError(error: GfpError) {
        NasLogger.e(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEventType.AD_CLICKED -> {
                NasLogger.d(LOG_TAG, "adClicked")
                adClicked()
            }

            AdEventType.AD_MUTED -> {
                NasLogger.d(LOG_TAG, "adMuted")
                adMuted()
            }

            else -> {
                // Unused Ad Event
            }
        }
    }

    /**
     * Base cleanup comes first, then the stored provider is destroyed and cleared. A provider
     * still being created is handled by the isAlive check in resolveNativeAd.
     */
    override fun destroy() {
        super.destroy()
        provider?.destroy()
        provider = null
    }
}
