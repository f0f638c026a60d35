/*
 * Holds the outcome of fetching a cloud save: the error fields go to NXToyResult, and the save's
 * identifiers, data and timestamps sit in a nested ResultSet that Gson fills.
 */
package kr.co.callalin.npaccount.games.result

import com.google.gson.annotations.SerializedName
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.utils.NXPJsonUtil

class NPGetCloudSaveResult(
    errorCode: Int = 0,
    errorText: String? = null,
    errorDetail: String? = null,
    val result: ResultSet? = ResultSet()
) : NXToyResult(errorCode, errorText, errorDetail) {

    override fun toString(): String {
        return NXPJsonUtil.toJsonString(this).orEmptyJsonString()
    }

    /**
     * Gson reads each annotated field from either its camelCase or snake_case key but writes the
     * camelCase one; guid defaults to "0" and the rest to null when built without arguments.
     */
    data class ResultSet(
        val guid: String? = "0",
        @SerializedName(value = "fileKey", alternate = ["file_key"])
        val fileKey: String? = null,
        val data: String? = null,
        @SerializedName(value = "createdAt", alternate = ["created_at"])
        val createdAt: String? = null,
        @SerializedName(value = "modifiedAt", alternate = ["modified_at"])
        val modifiedAt: String? = null
    ) {
        override fun toString(): String {
            return "ResultSet(guid=$guid, fileKey=$fileKey, data=$data, createdAt=$createdAt, modifiedAt=$modifiedAt)"
        }
    }
}
