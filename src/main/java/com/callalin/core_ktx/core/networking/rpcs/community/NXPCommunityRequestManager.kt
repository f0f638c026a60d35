/*
 * Converts an OkHttp response from a community call into a Result. A 2xx body is parsed into
 * responseType. A non-2xx JSON body is rewritten by deserializeRule and parsed into NXPError, and
 * anything else maps the HTTP status to an error. Exceptions on any of these paths become a parse
 * error for responseType.
 */
package com.callalin.core_ktx.core.networking.rpcs.community

import com.google.gson.reflect.TypeToken
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.createParseError
import com.callalin.core_ktx.core.networking.getErrorCodeByHttpStatus
import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.convertCustomDeserializeFieldIfNeeded
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import okhttp3.Response

class NXPCommunityRequestManager : NXPNetworkManager() {
    /**
     * Passed to convertCustomDeserializeFieldIfNeeded so that error bodies are rewritten before
     * Gson reads them as NXPError.
     */
    override val deserializeRule: NXPCustomDeserializeField = CommunityDeserializeRule()

    override fun <T : NXPResponse> handleResponse(
        response: Response,
        responseType: Class<T>,
        request: NXPRequest
    ): Result<T> {
        return try {
            val code = response.code
            // use closes the body after reading it, and the string is kept because an OkHttp body
            // can be consumed only once; a missing body yields null.
            val responseJson = response.body?.use { it.string() }
            ToyLog.dd("### ${responseType.simpleName} : $responseJson")
            if (code in 200..299) {
                Result.success(NXPJsonUtil.fromObject(responseJson, responseType)!!)
            } else if (responseJson.isNullOrEmpty().not() && "{}" != responseJson && NXPJsonUtil.isJsonString(responseJson!!)
            ) {
                // Only non-empty JSON bodies other than "{}" reach here, so the error is built
                // from the server's own payload.
                val convertedJson = convertCustomDeserializeFieldIfNeeded(responseJson, deserializeRule)
                var error: NXPError? = null
                try {
                    error = NXPJsonUtil.serializeNullsGson.fromJson(
                        convertedJson,
                        object : TypeToken<NXPError>() {}.type
                    )
                } catch (e: Exception) {
                    ToyLog.e(
                        DefaultCategory.COMMON,
                        "NXPJsonUtil.fromObject exception $e\n originalJsonString:$convertedJson"
                    )
                }
                Result.failure(error!!)
            } else {
                // Covers bodies that are null, empty, "{}" or not JSON, e.g. a 503 with an HTML
                // page is mapped from its status code alone.
                Result.failure(getErrorCodeByHttpStatus(code, responseType))
            }
        } catch (e: Exception) {
            ToyLog.e(DefaultCategory.COMMON, "Community request is failure($e)")
            Result.failure(createParseError(responseType))
        }
    }
}
