/*
 * Loads a video ad by building a config from the request parameters and sending an HTTP request,
 * then suspending until a listener gets the ad or an error. In loadAd, loadAdFromSdk yields the
 * VastAd, the repository stores it under videoAdKey, and the mapper turns it into a VideoAd. A
 * failed load is logged and rethrown, so nothing is saved.
 */
package com.zenvitec.lib.covi.internal.covi.service

import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.service.VideoAdService
import com.fsn.cauly.Y.m

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import kr.co.dorlaro.coviad.CoviConfig
import kr.co.dorlaro.coviad.CoviException
import kr.co.dorlaro.coviad.vast.model.VastAd
import kr.co.dorlaro.coviad.vast.model.VastAdError

import okhttp3.OkHttpClient
import okhttp3.Request

import org.brotli.dec.IntReader

class CoviVideoAdService(
    private val adRepository: VastAdRepository,
) : VideoAdService {
    /**
     * The one mapper converts autoPlay and gender to the SDK's values and converts the loaded
     * VastAd to a VideoAd.
     */
    private val mapper = Mapper()
    private val coviModeProd = "prod"
    private val coviModeDev = "dev"

    /**
     * The save happens before the mapping, so the raw VastAd is already stored if the mapping
     * throws.
     */
    override suspend fun loadAd(loadVideoAdParams: LoadVideoAdParams): VideoAd {
        val vastAd = loadAdFromSdk(loadVideoAdParams)
        adRepository.save(loadVideoAdParams.videoAdKey, vastAd)
        return mapper.map(vastAd)
    }

    private suspend fun loadAdFromSdk(loadVideoAdParams: LoadVideoAdParams): VastAd = suspendCancellableCoroutine { continuation ->
        // Unknown modes fall back to "dev"
        val configType = coviModeProd.lowercase().trim().let { if (it == "dev" || it == "prod") it else "dev" }
        val pcode = loadVideoAdParams.pcode
        val category = loadVideoAdParams.category
        // After lowercasing and trimming, any value other than "atp" becomes "ctp". For example, "
        // ATP " gives "atp".
        val autoPlay = mapper.map(loadVideoAdParams.autoPlay).lowercase().trim().let { if (it == "atp") "atp" else "ctp" }
        // A negative age is sent as 0. For example, -5 becomes 0, while 30 passes unchanged.
        val age = loadVideoAdParams.age.takeIf { it >= 0 } ?: 0
        val gender = mapper.map(loadVideoAdParams.gender)
        val adId = loadVideoAdParams.adId
        val config =
            CoviConfig(
                configType,
                pcode,
                category,
                "a",
                2,
                age,
                gender,
                adId,
                autoPlay,
                2,
            )
        val reader = IntReader(config)
        val callback =
            object : CoviVastAdListener {
                override fun onSuccess(vastAd: VastAd) {
                    continuation.resume(vastAd)
                }

                // If the error has no cause, a plain Exception with its message is thrown instead.
                override fun onError(vastAdError: VastAdError) {
                    logLoadError(vastAdError)
                    continuation.resumeWithException(vastAdError.cause ?: Exception(vastAdError.errorMessage))
                }
            }

        // Because coviModeProd is the constant "prod", configType is "prod" and this picks the
        // prod URL.
        val vastConfigUrl = when (configType) {
            "dev" -> "https://covi-plat-vast.beta.dorlaro.co.kr/vast-cfg/config.covi"
            "prod" -> "https://vast-cfg.dorlaro.co.kr/vast/config.covi"
            else -> throw CoviException("type에 정의되지 않은 값을 설정했습니다.")
        }

        // Category, age, gender and adId do not appear in this URL.
        val vastAdRequestUrl = "$vastConfigUrl?type=$configType&pcode=$pcode&version=2&dty=a"
        val request = Request.Builder()
            .url(vastAdRequestUrl)
            .build()
        // The listener is handed to m along with the reader. The coroutine stays suspended until
        // onSuccess or onError resumes it.
        val responseCallback = m(25, reader, false, callback)
        (reader.intBuffer as OkHttpClient).newCall(request).enqueue(responseCallback)
    }

    private fun logLoadError(error: VastAdError) {
        BuzzLog.e(TAG, "${error.errorCode}: ${error.errorMessage}")
    }

    companion object {
        private const val TAG = "CoviVideoAdServiceImpl"
    }
}
