/*
 * Converts stamp-call HTTP responses into typed Results, as the push handler does, but it uses the
 * overridable deserializeRule and parses every 2xx body. Non-2xx JSON bodies become NXPError,
 * other bodies map by status code, and exceptions become parse errors.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp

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

class NXPStampRequestManager() : NXPNetworkManager() {
    /**
     * Replaces the base rule with the stamp one; handleResponse passes it to
     * convertCustomDeserializeFieldIfNeeded for error bodies.
     */
    override val deserializeRule: NXPCustomDeserializeField = StampDeserializeRule()

    override fun <T : NXPResponse> handleResponse(
        response: Response,
        responseType: Class<T>,
        request: NXPRequest
    ): Result<T> {
        return try {
            val statusCode = response.code
            // The body is read once and closed by use, then reused for logging and parsing.
            val bodyString = response.body?.use { it.string() }
            ToyLog.dd("### ${responseType.simpleName} : $bodyString")

            if(statusCode in 200..299){
                // There is no empty-body case here: a 2xx with no body reaches fromObject, and a
                // null result makes !! throw into the catch.
                val fromJson = NXPJsonUtil.fromObject(bodyString, responseType)!!
                Result.success(fromJson)
            }else{
                // Only a non-empty JSON body other than "{}" is parsed as the server's error; for
                // example, a 500 with an HTML page maps through getErrorCodeByHttpStatus.
                when {
                    !bodyString.isNullOrEmpty() &&
                            bodyString != "{}" &&
                            NXPJsonUtil.isJsonString(bodyString) -> {
                        val responseData = convertCustomDeserializeFieldIfNeeded(bodyString, deserializeRule)
                        val customError = NXPJsonUtil.fromObject(responseData, NXPError::class.java)!!
                        Result.failure(customError)
                    }
                    else -> Result.failure(getErrorCodeByHttpStatus(statusCode, responseType))
                }
            }
        } catch (exception: Exception) {
            ToyLog.e(DefaultCategory.COMMON, "Stamp request is failure($exception)")
            // Read, parse and null-check failures all reach callers as the same parse error for
            // responseType.
            Result.failure(createParseError(responseType))
        }
    }
}
