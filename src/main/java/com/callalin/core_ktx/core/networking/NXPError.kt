package com.callalin.core_ktx.core.networking

import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.assembledParameters
import com.callalin.core_ktx.core.utils.NXPNetworkUtil
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * HTTP 응답의 상태 코드를 기반으로 적절한 `NXPError` 객체를 생성합니다.
 *
 * 이 함수는 서버의 다양한 HTTP 상태 코드에 따라 미리 정의된 에러 코드와 메시지를 매핑하여
 * `NXPError` 인스턴스를 생성합니다. 이를 통해 네트워크 요청의 실패 원인을 명확하게 식별할 수 있습니다.
 *
 * @param statusCode HTTP 응답의 상태 코드. 예를 들어 200(OK), 404(Not Found), 500(Server Error) 등이 있습니다.
 * @param responseType 응답의 데이터 타입. 이 클래스 타입을 사용하여 에러 메시지를 생성합니다.
 *
 * @return 상태 코드에 따라 매핑된 `NXPError` 객체. 알 수 없는 상태 코드인 경우 `NXPErrorCode.INVALID_ARGS`가 반환됩니다.
 *
 * ### 사용 예
 * ```
 * val statusCode = 404
 * val responseType = MyResponseModel::class.java
 * val error = getErrorCodeByHttpStatus(statusCode, responseType)
 * ```
 *
 * @see NXPError
 * @see NXPResponse
 *
 * ---
 *
 * ### 비고:
 * 서버의 다양한 상태 코드를 처리하기 위해 사전 정의된 `NXPErrorCode` 열거형을 사용하여
 * 각 상태 코드에 대한 적절한 에러 정보를 매핑합니다. 600 미만의 상태 코드는 100 단위 구간별로 처리합니다.
 */
fun getErrorCodeByHttpStatus(statusCode: Int, responseType: Class<out NXPResponse>): NXPError {
    // Each branch checks only an upper bound, so the order is what forms the ranges; moving a
    // branch shifts the mapping.
    return when {
        // Everything below 300, including 1xx, 2xx and negative codes, maps to the SUCCESS code.
        statusCode < 300 -> {
            NXPError(
                code = NXPErrorCode.SUCCESS.code,
                uiMessage = "Need to redirection.",
                debugMessage = "Request success but need to redirection. Please check network manager",
            )
        }

        // 300 to 399 maps to NEED_ADDITIONAL_ACTION.
        statusCode < 400 -> {
            NXPError(
                code = NXPErrorCode.NEED_ADDITIONAL_ACTION.code,
                uiMessage = "Need to additional action.",
                debugMessage = "Request success but need to additional action. Please check network manager",
            )
        }

        // 400 to 499 maps to UNKNOWN_ERROR; for example, 404 gives "Unknown request type.".
        statusCode < 500 -> {
            NXPError(
                code = NXPErrorCode.UNKNOWN_ERROR.code,
                uiMessage = "Unknown request type.",
                debugMessage = "NXPNetworkManager can not make error result, due to unknown request type.",
            )
        }

        // 500 to 599 maps to TOYSERVER_INTERNAL_SERVER_ERROR.
        statusCode < 600 -> {
            NXPError(
                code = NXPErrorCode.TOYSERVER_INTERNAL_SERVER_ERROR.code,
                uiMessage = "Internal server error.",
                debugMessage = "Request success but toy internal server error. Please Check Toy server environment.",
            )
        }

        else -> {
            // Only codes of 600 and above reach here, and only this branch puts the response class
            // name in uiMessage.
            NXPError(
                code = NXPErrorCode.INVALID_ARGS.code,
                uiMessage = "${responseType.simpleName} Unknown error",
                debugMessage = "Please Check toy's network manager",
            )
        }
    }
}

/**
 * 주어진 `NXPRequest` 객체를 기반으로 연결 오류를 생성합니다.
 *
 * 이 함수는 `NXPRequest`에서 요청된 URL과 예외 `IOException`을 받아
 * 적절한 `NXPError`을 생성합니다. 내부적으로 `createConnectionError(requestUrl, e)`를 호출하여
 * 문자열 형태로 전달된 URL을 처리하고 적절한 에러 객체를 반환합니다.
 *
 * @param nxpRequest 연결 오류가 발생한 요청 정보. 기본 URL, 경로, 매개변수가 포함됩니다.
 * @param e 요청 중 발생한 `IOException` 예외 객체.
 *
 * @return 주어진 예외에 따라 생성된 `NXPError` 객체.
 *
 * ### 사용 예
 * ```
 * val exception = IOException("Connection failed")
 * val error = createConnectionError(request, exception)
 * ```
 *
 * @see NXPError
 * @see NXPRequest
 *
 * ---
 *
 * ### 비고:
 * 요청이 실패한 경우, 이 함수는 네트워크 예외를 처리하고 적절한 `NXPError`을 생성합니다.
 * `NXPRequest`의 `baseUrl`, `path`, 그리고 매개변수를 병합하여 전체 URL을 구성한 후 `createConnectionError(requestUrl, e)`를 호출합니다.
 */
fun createConnectionError(nxpRequest: NXPRequest, e: IOException): NXPError {
    // The parts are concatenated with no separator, so baseUrl and path must already carry any
    // needed slashes. The URL is used only in the log of the fallback branch.
    return createConnectionError(
        nxpRequest.baseUrl + nxpRequest.path + nxpRequest.assembledParameters(), e
    )
}

/**
 * 주어진 요청 URL과 `IOException`을 기반으로 연결 오류를 생성합니다.
 *
 * 이 함수는 요청 URL과 `IOException` 객체를 받아 적절한 `NXPError`을 생성합니다.
 * 네트워크 예외의 타입에 따라 다양한 에러 메시지를 생성하며, 각 예외에 대해 적절한 `NXPErrorCode`를 활용합니다.
 *
 * @param requestUrl 요청된 URL. 에러 상황에서 참조할 수 있도록 사용됩니다.
 * @param e 요청 중 발생한 `IOException` 예외 객체. 예외의 타입에 따라 다른 메시지를 생성합니다.
 *
 * @return 주어진 예외에 따라 생성된 `NXPError` 객체.
 *
 * ### 사용 예
 * ```
 * val requestUrl = "https://example.com/api"
 * val exception = SocketTimeoutException("Request timed out")
 * val error = createConnectionError(requestUrl, exception)
 * ```
 *
 * @see NXPError
 * @see NXPErrorCode
 *
 * ---
 *
 * ### 비고:
 * `IOException`의 유형에 따라 각기 다른 에러 메시지를 생성합니다. 예를 들어, `SocketTimeoutException`은 타임아웃 오류,
 * `UnknownHostException`은 네트워크 사용 불가 오류, `ConnectException`은 서버 연결 실패 오류를 처리합니다.
 * 기타 `IOException`에 대해서는 `UnknownError`를 처리합니다.
 */
fun createConnectionError(requestUrl: String, e: IOException): NXPError {
    // The locale is read once before branching, so every branch localizes uiMessage the same way.
    val locale: String = NXToyCommonPreferenceController.getInstance().getLocale()
    if (e is SocketTimeoutException) {
        ToyLog.d(message = "Catch Network time out, Please check your network environment. ")
        val errorCode = NXPErrorCode.NETWORK_TIMEOUT
        return NXPError(
            errorCode.code,
            NXPNetworkUtil.convertLocalizedErrorText(locale, errorCode),
            "NXPNetworkManager catch Network time out exception, Please check your network environment. : $e"
        )
    } else if (e is UnknownHostException) {
        ToyLog.d(message = "Catch Network unavailable exception, Please check your network environment. " + e.message)
        val errorCode = NXPErrorCode.NETWORK_UNAVAILABLE
        return NXPError(
            errorCode.code,
            NXPNetworkUtil.convertLocalizedErrorText(locale, errorCode),
            "NXPNetworkManager catch unknown host exception, Please check your network environment. : " + e.message
        )
    } else if (e is ConnectException) {
        ToyLog.d(message = "Catch Connect exception, Please check Toy Server environment. " + e.message)
        val errorCode = NXPErrorCode.NETWORK_CONNECTION_LOST
        return NXPError(
            errorCode.code,
            NXPNetworkUtil.convertLocalizedErrorText(locale, errorCode),
            "NXPNetworkManager catch Connection exception, Please check Toy Server environment.: $e"
        )
    } else {
        // Only this fallback logs at error level with the request URL, and only it attaches the
        // full stack trace as the fourth argument.
        ToyLog.e(DefaultCategory.COMMON, "Fail to convert error response. UnknownError. request:" + requestUrl + ", okHttpError:" + e)
        val errorCode = NXPErrorCode.UNKNOWN_ERROR
        return NXPError(
            errorCode.code,
            NXPNetworkUtil.convertLocalizedErrorText(locale, errorCode),
            "NXPNetworkManager catch exception, Please check environment.: $e",
            e.stackTraceToString()
        )
    }
}

/**
 * Always uses PARSE_ERR1, with the same text for the log and the error message, naming the class
 * that could not be built.
 */
fun createParseError(responseType: Class<out NXPResponse>): NXPError {
    val errorDesc = "Fail to convert response. Can not convert response to '${responseType.simpleName}' class"
    ToyLog.e(DefaultCategory.COMMON, errorDesc)
    return NXPError(
        NXPErrorCode.PARSE_ERR1.code, errorDesc
    )
}

/**
 * An error of a network call: its code (NXPErrorCode or the server's), the text to show and the
 * detail for logs. It is a Throwable so calls can hand it over as Result.failure. Gson reads it
 * from the server's error bodies (errorCode/errorText/errorDetail and their other spellings).
 */
open class NXPError @JvmOverloads constructor(
    @SerializedName(value = "errorCode", alternate = ["code", "error_code"])
    val code: Int = 0,
    @SerializedName(value = "errorText", alternate = ["error", "name"])
    val uiMessage: String? = null,
    @SerializedName(value = "errorDetail", alternate = ["errorDetails", "errorDescription", "error_description"])
    val debugMessage: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
) : Exception(uiMessage) {

    val errorCode: Int
        get() = code

    val errorText: String
        get() = uiMessage.orEmpty()

    val errorDetail: String
        get() = debugMessage.orEmpty()

    override val message: String
        get() = uiMessage.orEmpty()

    override fun toString(): String =
        "${this::class.java.simpleName}(code=$code, uiMessage=$uiMessage, debugMessage=$debugMessage)"
}
