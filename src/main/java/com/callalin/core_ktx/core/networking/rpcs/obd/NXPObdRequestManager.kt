/*
 * Runs OBD-related HTTP work on the IO dispatcher: a streaming download with retries, mapping of
 * generic JSON responses, and a single POST of log data. downloadExecute retries the call with a
 * fresh clone after each IOException, then feeds the body to a caller callback in fixed chunks and
 * turns status codes into Result values. handleResponse overrides the base manager's response
 * handling: it reads the body once as text and turns it into the typed model or an NXPError.
 * plexLoggingExecute builds its own request on the shared NXPOkHttp client and reports only
 * success or failure by status range.
 */
package com.callalin.core_ktx.core.networking.rpcs.obd

import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.NXPOkHttp
import com.callalin.core_ktx.core.networking.createParseError
import com.callalin.core_ktx.core.networking.getErrorCodeByHttpStatus
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.asOKHttpCall
import com.callalin.core_ktx.core.networking.interfaces.convertCustomDeserializeFieldIfNeeded
import com.callalin.core_ktx.core.networking.rpcs.NXPEmptyResponse
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection

/**
 * OBD 관련 네트워크 요청을 전담하는 매니저 클래스입니다.
 *
 * 이 클래스는 리소스 다운로드(스트리밍 처리)와 플렉스 로깅(Plex Logging) 기능을 담당합니다.
 *
 * 외부에서 접근하지 않을 것을 전제로 한 코드입니다.
 */
@ExcludeFromDocs
internal class NXPObdRequestManager : NXPNetworkManager() {

    /**
     * 지정된 요청(Request)을 실행하고, 응답 데이터를 스트리밍 방식으로 처리합니다.
     *
     * 콜백(Callback)이 false를 반환하기 전까지, 응답 본문의 데이터를 64KB 단위로 읽어서 전달합니다.
     *
     * @param nxpRequest 실행할 NXPRequest 객체입니다.
     * @param listener 바이트 데이터를 처리하는 콜백입니다.
     * 첫 번째 인자는 읽어온 데이터 청크(ByteArray), 두 번째 인자는 읽은 크기입니다.
     * false를 반환하면 다운로드를 중단합니다.
     * @return 성공 시 다운로드한 전체 바이트 수(Long)를 포함한 Result 객체를, 실패 시 에러 정보를 포함한 Result 객체를 반환합니다.
     */
    internal suspend fun downloadExecute(nxpRequest: NXPRequest, listener: (ByteArray, Int) -> Boolean): Result<Long> {
        return withContext(Dispatchers.IO) {
            var retryCount = 0
            var okHttpCall = nxpRequest.asOKHttpCall()
            var execute: Response? = null
            var error: IOException? = null
            // maxOf(1, ...) guarantees at least one attempt even when retryCount is zero or
            // negative; with retryCount 3, up to three attempts run, and a successful execute
            // leaves the loop at once.
            while (retryCount < maxOf(1, nxpRequest.retryCount)) {
                try {
                    execute = okHttpCall.execute()
                    break
                } catch (e: IOException) {
                    error = e
                    retryCount++
                    ToyLog.e(DefaultCategory.NONE, "### ${nxpRequest::class.java.simpleName} is error occur, start retry($retryCount)")
                    // An OkHttp Call can be executed only once, so each retry needs a clone of the
                    // previous call.
                    okHttpCall = okHttpCall.clone()
                }
            }

            // If every attempt threw, execute stays null and the elvis branch returns the last
            // IOException; error is then non-null because the loop always runs at least once.
            execute?.use { response ->
                when (response.code) {
                    in 200..299 -> {
                        try {
                            // A missing body is reported as a parse error rather than as a
                            // zero-byte success.
                            val body = response.body ?: return@use Result.failure(createParseError(NXPEmptyResponse::class.java))
                            val bufferSize = 64 * 1024
                            val buffer = ByteArray(bufferSize)
                            var totalBytesDownloaded = 0L
                            return@use body.use { responseBody ->
                                responseBody.byteStream().use { inputStream ->
                                    while (true) {
                                        val bytes = inputStream.read(buffer)
                                        if (bytes < 0) break
                                        // The same buffer is reused for every chunk, so the
                                        // listener must consume or copy the first bytes entries
                                        // before returning; returning false stops reading but
                                        // still yields success.
                                        val isContinue = listener(buffer, bytes)
                                        if (!isContinue) break
                                        // Only chunks accepted by the listener are counted
                                        totalBytesDownloaded += bytes
                                    }
                                    // Only chunks the listener accepted are summed; for example,
                                    // accepted chunks of 65536 and 1000 bytes give 66536.
                                    Result.success(totalBytesDownloaded)
                                }
                            }
                        } catch (e: IOException) {
                            Result.failure(e)
                        }
                    }

                    // A 403 is reported exactly like a 404, with the file-not-found error code.
                    403, 404 -> {
                        Result.failure(
                            NXPError(NXPErrorCode.NGM_FILE_NOT_FOUND.code, "HTTP 404: Requested resource not found.")
                        )
                    }

                    // HTTP 416 (range not satisfiable) is mapped to success with zero bytes
                    // instead of an error.
                    416 -> Result.success(0L)

                    else -> Result.failure(getErrorCodeByHttpStatus(response.code, NXPEmptyResponse::class.java))
                }
            } ?: Result.failure(error!!)
        }
    }

    override fun <T : NXPResponse> handleResponse(response: Response, responseType: Class<T>, request: NXPRequest): Result<T> {
        val statusCode = response.code

        // The body is read fully as a string and closed here; a read failure becomes a parse error
        // before the status code is examined.
        val responseBody = try {
            response.body?.use { it.string() }
        } catch (e: Exception) {
            return Result.failure(createParseError(responseType))
        }

        return try {
            ToyLog.dd("### ${responseType.simpleName} : $responseBody")

            when (statusCode) {
                HttpURLConnection.HTTP_OK -> {
                    val responseBodyModel: T? =
                        NXPJsonUtil.fromObject<T>(
                            json = responseBody,
                            clazz = responseType
                        )
                    // A null result from the JSON parser is turned into a parse error for
                    // responseType.
                    responseBodyModel?.let { Result.success(it) }
                        ?: Result.failure(createParseError(responseType))
                }

                // A 204 status is reported as an unauthorized-user error, not as an empty success.
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    Result.failure(
                        NXPError(
                            NXPErrorCode.NGM_UNAUTHORIZED_USER.code,
                            "Test user web token authentication failed."
                        )
                    )
                }

                else -> {
                    // Null, empty or "{}" bodies and non-JSON text fall back to a status-derived
                    // error; a JSON body is first rewritten with deserializeRule and then parsed
                    // as an NXPError.
                    val errorResponseBody = if (responseBody.isNullOrEmpty() || responseBody == "{}") {
                        null
                    } else if (NXPJsonUtil.isJsonString(responseBody)) {
                        val serializableModel = convertCustomDeserializeFieldIfNeeded(responseBody, deserializeRule)
                        NXPJsonUtil.fromObject<NXPError>(
                            json = serializableModel,
                            clazz = NXPError::class.java
                        )!!
                    } else null

                    errorResponseBody?.let { Result.failure(it) }
                        ?: Result.failure(getErrorCodeByHttpStatus(statusCode, responseType))
                }
            }
        } catch (e: Exception) {
            // Any exception raised while mapping lands here and becomes a parse error, including
            // the !! on a null NXPError parse.
            Result.failure(createParseError(responseType))
        }
    }

    /**
     * 로그 서버(Plex)로 로그 데이터를 전송합니다. (POST 방식)
     *
     * @param url 로그 전송 (URL)
     * @param logData 로그 데이터 (JSON 문자열)
     * @return 서버와 데이터 적재 성공에 대한 Boolean 값
     */
    suspend fun plexLoggingExecute(url: String, logData: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            // runCatching catches failures from building or executing the request, such as a
            // malformed URL or an IOException; getOrElse returns the inner status-based Result
            // unchanged or wraps the caught throwable.
            runCatching {
                val request: Request = Request.Builder()
                    .url(url)
                    .method("POST", logData.toByteArray().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                    .build()

                val client = NXPOkHttp.client
                val execute = client.newCall(request).execute()

                // The response body is never read; use only closes the response. Any 2xx status
                // yields true, so a success value is never false.
                execute.use { response ->
                    when (response.code) {
                        in 200..299 -> Result.success(true)
                        else -> Result.failure(
                            getErrorCodeByHttpStatus(response.code, NXPEmptyResponse::class.java)
                        )
                    }
                }
            }.getOrElse { Result.failure(it) }
        }
    }
}
