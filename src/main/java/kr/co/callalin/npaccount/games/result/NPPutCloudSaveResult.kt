/*
 * Holds the outcome of storing a cloud save, shaped like the get result except that its ResultSet
 * has no data field, only the save's identifiers and timestamps.
 */
package kr.co.callalin.npaccount.games.result

import com.google.gson.annotations.SerializedName
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.utils.NXPJsonUtil

class NPPutCloudSaveResult(
    errorCode: Int = 0,
    errorText: String? = null,
    errorDetail: String? = null,
    val result: ResultSet? = ResultSet()
) : NXToyResult(errorCode, errorText, errorDetail) {

    /**
     * Renders JSON through NXPJsonUtil, passing the outcome through orEmptyJsonString, unlike
     * ResultSet's plain-text toString.
     */
    override fun toString(): String {
        return NXPJsonUtil.toJsonString(this).orEmptyJsonString()
    }

    data class ResultSet(
        val guid: String? = "0",
        @SerializedName(value = "fileKey", alternate = ["file_key"])
        val fileKey: String? = null,
        @SerializedName(value = "createdAt", alternate = ["created_at"])
        val createdAt: String? = null,
        @SerializedName(value = "modifiedAt", alternate = ["modified_at"])
        val modifiedAt: String? = null
    ) {
        /**
         * Keeps the get result's field order without data, so log lines from both results line up.
         */
        override fun toString(): String {
            return "ResultSet(guid=$guid, fileKey=$fileKey, createdAt=$createdAt, modifiedAt=$modifiedAt)"
        }
    }
}
