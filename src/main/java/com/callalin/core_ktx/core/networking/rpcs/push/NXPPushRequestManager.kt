/*
 * Converts push-call HTTP responses into typed Results by overriding the base manager's
 * handleResponse. Success bodies become the requested type, error bodies become NXPError where
 * possible, and any exception is logged and returned as a parse error.
 */
package com.callalin.core_ktx.core.networking.rpcs.push

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.createParseError
import com.callalin.core_ktx.core.networking.getErrorCodeByHttpStatus
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.convertCustomDeserializeFieldIfNeeded
import com.callalin.core_ktx.core.networking.rpcs.NXPEmptyResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import okhttp3.Response

class NXPPushRequestManager: NXPNetworkManager() {
    /**
     * Applied to JSON error bodies before they are parsed as NXPError.
     */
    private val pushDeserializeRule = PushDeserializeRule()

    override fun <T : NXPResponse> handleResponse(
        response: Response,
        responseType: Class<T>,
        request: NXPRequest
    ): Result<T> {
        return try {
            val statusCode = response.code
            // use closes the body once it is read, so this string is the only copy available to
            // the steps below.
            val bodyString = response.body?.use { it.string() }
            ToyLog.dd("### ${responseType.simpleName} : $bodyString")

            if (statusCode in 200..299) {
                // Parses unless the body is empty and NXPEmptyResponse was asked for; if
                // fromObject returns null, the !! throws and the catch yields a parse error.
                if (!bodyString.isNullOrEmpty() || responseType.name != NXPEmptyResponse::class.java.name ) {
                    val fromJson = NXPJsonUtil.fromObject(bodyString, responseType)!!
                    Result.success(fromJson)
                } else {
                    // The cast holds because this branch runs only when the requested type is
                    // NXPEmptyResponse.
                    Result.success(NXPEmptyResponse() as T)
                }
            } else {
                when {
                    // A body that is null, empty, "{}" or not JSON falls through to a status-based
                    // error, e.g. a 503 with no body.
                    !bodyString.isNullOrEmpty() &&
                            bodyString != "{}" &&
                            NXPJsonUtil.isJsonString(bodyString) -> {
                        val responseData = convertCustomDeserializeFieldIfNeeded(bodyString, pushDeserializeRule)
                        val customError = NXPJsonUtil.fromObject(responseData, NXPError::class.java)!!
                        Result.failure(customError)
                    }
                    else -> Result.failure(getErrorCodeByHttpStatus(statusCode, responseType))
                }
            }
        } catch (exception: Exception) {
            ToyLog.e(DefaultCategory.COMMON, "Push request is failure($exception)")
            Result.failure(createParseError(responseType))
        }
    }
}
