/*
 * Turns an Inface gateway response into a Result. A 2xx body goes to onSuccess. A non-2xx JSON
 * body whose "error" member is itself JSON becomes an NXPError with code 401 or 10404 and the
 * gateway's text, and other JSON bodies go to onFailure. Empty or non-JSON bodies fall back to a
 * status-based error, and any exception becomes a parse error. The class, onSuccess and onFailure
 * are open, so subclasses can change how bodies are parsed while keeping this routing.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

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

internal open class NXPInfaceRequestManager : NXPNetworkManager() {

    /**
     * An empty rule with no overrides, used only for the nested gateway error; onFailure uses the
     * inherited deserializeRule instead.
     */
    private val gatewayDeserializeRule = object : NXPCustomDeserializeField {}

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
                // body!! throws when a 2xx response has no body, and the catch below turns that
                // into a parse error.
                onSuccess(responseType = responseType, bodyPlain = body!!)
            } else {
                when {
                    body == null || body.isEmpty() || body == "{}" -> {
                        Result.failure(getErrorCodeByHttpStatus(code, responseType))
                    }
                    NXPJsonUtil.isJsonString(body) -> {
                        val jsonObject = NXPJsonUtil.fromJsonString(body)
                        // Kotlin's toString on a null receiver gives the text "null", so a body
                        // without an "error" member fails the JSON check below and is handled by
                        // onFailure.
                        val errorString = jsonObject?.get("error").toString()
                        if (NXPJsonUtil.isJsonString(errorString)) {
                            val convertedString =
                                convertCustomDeserializeFieldIfNeeded(
                                    errorString,
                                    gatewayDeserializeRule
                                )
                            val error =
                                NXPJsonUtil.fromObject(convertedString, NXPError::class.java) as NXPError
                            // Only a 401 keeps its code. Every other status with a nested gateway
                            // error is reported as 10404, with the real status appended to
                            // debugMessage; for example, a 503 gives "<errorDetail>(503)".
                            if (code == NXPInfaceErrorCode.Unauthorized.code) {
                                Result.failure(
                                    NXPError(
                                        code = NXPInfaceErrorCode.Unauthorized.code,
                                        uiMessage = error.errorText,
                                        debugMessage = error.errorDetail
                                    )
                                )
                            } else {
                                Result.failure(
                                    NXPError(
                                        code = NXPInfaceErrorCode.InfaceGatewayNotReached.code,
                                        uiMessage = error.errorText,
                                        debugMessage = "${error.errorDetail}($code)"
                                    )
                                )
                            }
                        } else {
                            onFailure(responseType = responseType, bodyPlain = body)
                        }
                    }
                    else -> {
                        Result.failure(getErrorCodeByHttpStatus(code, responseType))
                    }
                }
            }
        } catch (e: Exception) {
            // Logs the exception before it is replaced by a generic parse error, since the Result
            // no longer carries it.
            ToyLog.e(DefaultCategory.COMMON, "Inface request is failure($e)")
            Result.failure(createParseError(responseType))
        }
    }

    /**
     * Parses a whole non-2xx JSON body as an NXPError after applying the inherited
     * deserializeRule; a parse failure yields a parse error for responseType.
     */
    internal open fun <T : NXPResponse> onFailure(
        bodyPlain: String,
        responseType: Class<T>
    ): Result<T> {
        return try {
            val convertedString = convertCustomDeserializeFieldIfNeeded(bodyPlain, deserializeRule)
            val error = NXPJsonUtil.fromObject(convertedString, NXPError::class.java) as NXPError
            Result.failure(error)
        } catch (ex: Exception) {
            Result.failure(createParseError(responseType))
        }
    }

    /**
     * A null parse result trips !! and, like any parse exception, becomes a parse error.
     */
    internal open fun <T : NXPResponse> onSuccess(
        bodyPlain: String,
        responseType: Class<T>
    ): Result<T> {
        return try {
            Result.success(NXPJsonUtil.fromObject(bodyPlain, responseType)!!)
        } catch (ex: Exception) {
            Result.failure(createParseError(responseType))
        }
    }
}
