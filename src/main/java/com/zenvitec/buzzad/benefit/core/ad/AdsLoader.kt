package com.zenvitec.buzzad.benefit.core.ad

import com.google.gson.JsonParseException
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.AdServiceApi
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.net.SocketTimeoutException

/**
 * Loads the ads of one unit from the ad server, on the SDK's core (its session and base
 * address). The listener hears once, on an I/O thread: the ads, or the error.
 */
class AdsLoader(private val unitId: String) {
    interface OnAdsLoadedListener {
        fun onAdsLoaded(loadedAds: Collection<Ad>)
        fun onError(error: AdError)
    }

    fun load(listener: OnAdsLoadedListener, config: AdRequestConfig, requestTarget: RequestTarget) {
        if (!BuzzBenefitInternal.isInitialized()) {
            listener.onError(AdError(AdError.AdErrorType.NOT_INITIALIZED))
            return
        }
        val core = BuzzBenefitInternal.getCore()
        val path = if (requestTarget == RequestTarget.UNKNOWN) RequestTarget.V3_ADS.path else requestTarget.path
        core.retrofit.create(AdServiceApi::class.java)
            .loadAds(path, core.authManager.getAuthToken().token.orEmpty(), config.toParams(unitId))
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response -> listener.onAdsLoaded(response.ads.orEmpty()) },
                { error -> listener.onError(toAdError(error)) },
            )
    }

    internal companion object {
        fun toAdError(error: Throwable): AdError {
            val type = when {
                error is HttpException && error.code() >= 500 -> AdError.AdErrorType.SERVER_ERROR
                error is SocketTimeoutException -> AdError.AdErrorType.CONNECTION_TIMEOUT
                error is JsonParseException || error is com.google.gson.stream.MalformedJsonException -> AdError.AdErrorType.SERVER_ERROR
                else -> AdError.AdErrorType.UNKNOWN
            }
            return AdError(type, error.message)
        }
    }
}
