/*
 * Defines the shared error fields that responses inherit, which Gson can fill from several JSON
 * key spellings.
 */
package com.callalin.core_ktx.core.networking.rpcs

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/**
 * Gson accepts the main name or any alternate. For example, "code" or "error_code" fills
 * errorCode. With every parameter defaulted, a missing errorCode stays 0.
 */
open class NXPResponseBase @JvmOverloads constructor(
    @SerializedName(value = "errorCode", alternate = ["code", "error_code"])
    val errorCode: Int = 0,

    @SerializedName(value = "errorText", alternate = ["error", "name"])
    val errorText: String? = null,

    @SerializedName(value = "errorDetail", alternate = ["errorDetails", "errorDescription", "message"])
    val errorDetail: String? = null,
) : NXPResponse
