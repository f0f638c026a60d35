package com.callalin.platform.ui.model

/**
 * UI 관련 에러
 *
 * @property code Int 에러 코드
 * @property message String 에러 메시지
 * @property detail String? 에러 상세 메시지
 * @property cause Throwable? 상위의 원인이 되는 에러가 있다면 이 플랫폼 에러의 원인이 됨
 */
class NUIError @JvmOverloads constructor(
    val code: Int,
    override val message: String,
    val detail: String? = null,
    cause: Throwable? = null
) : Throwable(message, cause)

/** A core_ktx error as the UI reports it: its code, text and detail, with the error as cause. */
fun com.callalin.core_ktx.core.networking.NXPError.toUIError(): NUIError =
    NUIError(errorCode, errorText, errorDetail, this)
