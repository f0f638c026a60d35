package com.callalin.core_ktx.core.networking

import com.google.gson.reflect.TypeToken
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.convertCustomDeserializeFieldIfNeeded
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import okhttp3.Response

/**
 * Turns an OkHttp response into a Result; the success and error bodies are parsed differently, and
 * any exception inside becomes a parse error.
 */
class CommonRequestManager : NXPNetworkManager() {

    override fun <T : NXPResponse> handleResponse(
        response: Response, responseType: Class<T>, request: NXPRequest,
    ): Result<T> {
        val statusCode = response.code
        // Any IOException raised while reading the body is caught here too, so the retry loop
        // never sees it; it is returned as a parse error.
        try {
            // OkHttp의 Response body를 사용할 때는 `use` 블록을 사용하여 자원을 자동으로 닫아주는 것이 좋습니다.
            // data를 두번 이상 가져오려고 할때 exception 발생함.
            val originalJsonString = response.body?.use { it.string() }
            ToyLog.dd("### ${responseType.simpleName} : $originalJsonString")
            // The range is inclusive, so only 200 through 299 are parsed as responseType; every
            // other code takes the error path.
            return if (statusCode in 200..299) {
                // HTTP 상태 코드가 200번대일 때
                Result.success(NXPJsonUtil.fromObject(originalJsonString, responseType)!!)
            } else {
                // HTTP 상태 코드가 200번대가 아닐 때 (예: 400, 404, 500 등)
                if (originalJsonString.isNullOrEmpty() || originalJsonString == "{}" || NXPJsonUtil.isJsonString(originalJsonString)
                        .not()
                ) {
                    // 서버에서 내려온 객체가 JSON이 아닌 경우 StatusCode로 에러 생성 후 리턴.
                    Result.failure(getErrorCodeByHttpStatus(statusCode, responseType))
                } else {
                    // Only the error body is rewritten by deserializeRule here; the 2xx path
                    // parses the raw string.
                    val updateString = convertCustomDeserializeFieldIfNeeded(originalJsonString, deserializeRule)
                    var error: NXPError? = null
                    try {
                        // A Gson failure is logged and swallowed, leaving error null so the `!!`
                        // below throws into the outer catch.
                        error = NXPJsonUtil.serializeNullsGson.fromJson(updateString, object : TypeToken<NXPError>() {}.type)
                    } catch (e: Exception) {
                        ToyLog.e(
                            DefaultCategory.COMMON,
                            "NXPJsonUtil.fromObject exception " + e + "\n originalJsonString:" + updateString
                        )
                    }
                    // 파싱에 실패한 경우 아래 catch 블록에서 파싱 에러로 처리됨
                    Result.failure(error!!)
                }
            }
        } catch (e: Exception) {
            // NXPJsonUtil.fromObject 자체에서 예외가 발생했거나 originalJsonString 생성 중 예외 발생
            ToyLog.e(
                DefaultCategory.COMMON,
                "Request is failure($e)"
            )
            // Json에서 Object 파싱 시 에러가 발생함. originalJsonString 내용이 제대로 않음.
            // Response type이 기대치 않은 형태일 때 발생
            return Result.failure(createParseError(responseType))
        }
    }

}
