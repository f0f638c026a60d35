/*
 * Turns an OkHttp response into a Result for the requested response type. The body is read and
 * logged once. A 2xx status deserializes the body into the response type. Otherwise the failure is
 * either an NXPError parsed from the body's JSON or a status-based error from
 * getErrorCodeByHttpStatus. Any exception during reading or parsing becomes a parse error for that
 * type, so callers get a Result rather than a throw.
 */
package com.callalin.core_ktx.core.networking.rpcs.incart

import com.callalin.core_ktx.core.log.ToyLog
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

/*
 * 인카트 응답 Body를 Response Type에 맞춰 변환
 */
class NXPIncartRequestManager : NXPNetworkManager() {

    /**
     * An empty object with no overrides, passed to convertCustomDeserializeFieldIfNeeded before
     * error JSON is parsed.
     */
    override val deserializeRule: NXPCustomDeserializeField = object : NXPCustomDeserializeField {}

    override fun <T : NXPResponse> handleResponse(
        response: Response,
        responseType: Class<T>,
        request: NXPRequest
    ): Result<T> {
        return try {
            val code = response.code
            val body = response.body?.use { it.string() }
            ToyLog.dd("### ${responseType.simpleName} : $body")

            if (code in 200..299) {
                Result.success(NXPJsonUtil.fromObject(body, responseType)!!)
            } else {
                when {
                    // An absent, empty or "{}" body carries no error detail, so the HTTP status
                    // alone picks the error.
                    body == null || body.isEmpty() || body == "{}" -> {
                        Result.failure(getErrorCodeByHttpStatus(code, responseType))
                    }
                    NXPJsonUtil.isJsonString(body) -> {
                        val convertedString = convertCustomDeserializeFieldIfNeeded(body, deserializeRule)
                        val error = NXPJsonUtil.fromObject(convertedString, NXPError::class.java) as NXPError
                        Result.failure(error)
                    }
                    else -> {
                        Result.failure(getErrorCodeByHttpStatus(code, responseType))
                    }
                }
            }
        } catch (e: Exception) {
            // Also catches the !! on a null parse result of a 2xx body.
            Result.failure(createParseError(responseType))
        }
    }
}
