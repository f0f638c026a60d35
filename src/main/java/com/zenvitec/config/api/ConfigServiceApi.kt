package com.zenvitec.config.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The config server's client: GET <basePath>/configs for an app's unit.
 */
class ConfigServiceApi(val apiClient: ApiClient = ApiClient()) {

    class ApiClient {
        var basePath: String = ""
        private val defaultHeaders = LinkedHashMap<String, String>()
        internal val httpClient = OkHttpClient()

        fun addDefaultHeader(key: String, value: String): ApiClient = apply { defaultHeaders[key] = value }

        internal fun headers(): Map<String, String> = defaultHeaders
    }

    /**
     * Throws IOException on a failed call, a non-2xx answer or one that is not the configs JSON.
     */
    fun getConfigs(appId: String, unitId: String, ifa: String?, sdkName: String?, sdkVersion: String?): ConfigsResponse {
        val url = (apiClient.basePath.trimEnd('/') + "/configs").toHttpUrl().newBuilder()
            .addQueryParameter("app_id", appId)
            .addQueryParameter("unit_id", unitId)
            .apply {
                ifa?.let { addQueryParameter("ifa", it) }
                sdkName?.let { addQueryParameter("sdk_name", it) }
                sdkVersion?.let { addQueryParameter("sdk_version", it) }
            }.build()
        val request = Request.Builder().url(url).apply { apiClient.headers().forEach { (k, v) -> header(k, v) } }.build()
        apiClient.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body?.string().orEmpty()
            return try {
                Gson().fromJson(body, ConfigsResponse::class.java) ?: throw IOException("Empty configs answer")
            } catch (e: com.google.gson.JsonParseException) {
                throw IOException("Unparsable configs answer", e)
            }
        }
    }
}

data class ConfigsResponse(
    @SerializedName("configs") val configs: List<ConfigEntry>?,
)

data class ConfigEntry(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String?,
)
