package com.naver.gfpsdk.internal

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.naver.ads.network.raw.HttpClient.Companion.execute
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Sends an ad's events to the ad server (`GET <AdCall.baseUrl>/event?type=<event>&requestId&gfpNo`),
 * off the main thread, with the web view's user agent once BannerSupport read it; each endpoint's success or failure is told on the main thread.
 */
class AdCallEventReporter(
    private val requestId: String?,
    private val gfpNo: String,
    private val onLogged: (String) -> Unit,
    private val onFailed: (String, String) -> Unit
) : EventReporter {

    private fun send(type: String, error: com.naver.gfpsdk.GfpError? = null) {
        val builder = Uri.parse(AdCall.baseUrl.trimEnd('/') + "/event").buildUpon()
            .appendQueryParameter("type", type)
            .appendQueryParameter("requestId", requestId ?: "")
            .appendQueryParameter("gfpNo", gfpNo)
        error?.let { builder.appendQueryParameter("errorCode", it.errorCode.toString()) }
        val endpoint = builder.build()
        executor.execute {
            val failure = try {
                val headers = HttpHeaders().apply { BannerSupport.userAgent?.let { put("User-Agent", it) } }
                val response = HttpRequest(HttpRequestProperties(endpoint, HttpMethod.GET, headers)).execute(10_000L)
                if (response.isSuccessful()) null else "status ${response.statusCode}"
            } catch (e: IOException) {
                e.message ?: e.toString()
            }
            mainHandler.post { if (failure == null) onLogged(endpoint.toString()) else onFailed(endpoint.toString(), failure) }
        }
    }

    override fun reportAdLoaded(params: EventParams) = send("ackimp")
    override fun reportRenderedImpression(params: EventParams) = send("rendered")
    override fun reportViewableImpression(params: EventParams) = send("viewable")
    override fun reportAdClicked(params: EventParams) = send("click")
    override fun reportAdMuted(params: EventParams) = send("mute")
    override fun reportAdAttached(params: EventParams) = send("attached")
    override fun reportLoadError(params: EventParams) = send("loaderror", params.error)
    override fun reportStartError(params: EventParams) = send("starterror", params.error)

    override fun reportAckImpression(params: EventReportParams) = send("ackimp")
    override fun reportLoadError(params: EventReportParams) = send("loaderror", params.error)
    override fun reportStartError(params: EventReportParams) = send("starterror", params.error)
    override fun reportAttached(params: EventReportParams) = send("attached")
    override fun reportClicked(params: EventReportParams) = send("click")
    override fun reportRenderedImpression(params: EventReportParams) = send("rendered")
    override fun reportViewableImpression(params: EventReportParams) = send("viewable")
    override fun reportMuted(params: EventReportParams) = send("mute")
    override fun reportClosed(params: EventReportParams) = send("close")
    override fun reportCompleted(params: EventReportParams) = send("completed")

    companion object {
        private val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "gfp-event").apply { isDaemon = true } }
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
