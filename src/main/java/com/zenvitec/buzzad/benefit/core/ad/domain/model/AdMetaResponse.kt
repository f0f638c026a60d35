/*
 * Models a Gson-parsed response envelope that carries a message, an integer code and an optional
 * AdMetaResult, along with named integer error codes.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName

data class AdMetaResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: AdMetaResult?,
) {
    /**
     * Each constant wraps an Int in value, so comparing against code means comparing value, e.g.
     * 1003 for ERROR_CODE_UNIT_ERROR.
     */
    enum class ERROR_CODE(
        val value: Int,
    ) {
        ERROR_CODE_GOOGLE_AGE_POLICY(1001),
        ERROR_CODE_ABUSE_USER(1002),
        ERROR_CODE_UNIT_ERROR(1003),
    }
}
