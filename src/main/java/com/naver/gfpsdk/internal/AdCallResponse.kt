package com.naver.gfpsdk.internal

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.naver.ads.network.raw.HttpClient.Companion.execute
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The ad server's answer to an ad call: its request id and the ads to try, in order.
 */
class AdCallResponse(val requestId: String?, val ads: List<Ad>) {

    /** One ad of the answer and its number (gfpNo) for event reports. */
    class Ad(val gfpNo: String, val adResponse: AdResponse)

    companion object {
        /**
         * Reads {"requestId", "ads": [{"gfpNo", "adProviderName", "creativeType", "renderType",
         * "adInfo": {"adm", "width", "height", "timeoutMillis"}}]}.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): AdCallResponse {
            val items = json.optJSONArray("ads")
            val ads = (0 until (items?.length() ?: 0)).map { index ->
                val item = items!!.getJSONObject(index)
                val info = item.optJSONObject("adInfo")
                val adInfo = info?.let {
                    AdInfo(
                        adm = if (it.has("adm")) it.getString("adm") else null,
                        size = if (it.has("width")) GfpBannerAdSize(it.getInt("width"), it.getInt("height")) else null,
                        timeoutMillis = it.optLong("timeoutMillis", 0L)
                    )
                }
                Ad(
                    item.optString("gfpNo", index.toString()),
                    AdResponse(item.getString("adProviderName"), item.getString("creativeType"), item.getString("renderType"), adInfo)
                )
            }
            return AdCallResponse(if (json.has("requestId")) json.getString("requestId") else null, ads)
        }
    }
}

/**
 * The ad call to the ad server ([baseUrl], `GET /adcall?au=<ad unit id>&features=<a,b,...>`).
 * It runs off the main thread; its callback comes on the main thread.
 */
object AdCall {

    /** The ad server's address; the system property gfp.server sets it. */
    @JvmStatic
    var baseUrl: String = System.getProperty("gfp.server") ?: "http://127.0.0.1:8077"

    private val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "gfp-adcall").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())

    interface Callback {
        fun onResponse(response: AdCallResponse)
        fun onFailure(error: GfpError)
    }

    /**
     * A non-successful status, an unreachable server or an unreadable answer fails the call with a
     * LOAD_ERROR; a cancelled call reports nothing.
     */
    @JvmStatic
    fun request(adParam: AdParam, features: Set<String>, timeoutMillis: Long, callback: Callback): Future<*> {
        val uri = Uri.parse(baseUrl.trimEnd('/') + "/adcall").buildUpon()
            .appendQueryParameter("au", adParam.adUnitId ?: "")
            .appendQueryParameter("features", features.sorted().joinToString(","))
            .build()
        val request = HttpRequest(HttpRequestProperties(uri, HttpMethod.GET))
        // A cancel after the worker has posted its result still keeps the callback from running.
        val cancelled = AtomicBoolean()
        val call = object : FutureTask<Unit>(Callable {
            val result: Any = try {
                val response = request.execute(timeoutMillis)
                if (response.isSuccessful()) {
                    AdCallResponse.parse(JSONObject(response.getBodyAsString()))
                } else {
                    GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_AD_CALL_FAILED", "The ad call answered ${response.statusCode}.")
                }
            } catch (e: IOException) {
                GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_AD_CALL_FAILED", e.message)
            } catch (e: JSONException) {
                GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_INVALID_AD_CALL_RESPONSE", e.message)
            }
            if (!Thread.currentThread().isInterrupted) {
                mainHandler.post {
                    if (!cancelled.get()) {
                        if (result is AdCallResponse) callback.onResponse(result) else callback.onFailure(result as GfpError)
                    }
                }
            }
        }) {
            override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
                cancelled.set(true)
                return super.cancel(mayInterruptIfRunning)
            }
        }
        executor.execute(call)
        return call
    }
}
