/*
 * Holds a cloud-save list response. NXToyResult keeps the error fields, and result wraps metaList,
 * with one NPCloudSaveListInfo per stored save. Unlike the delete result, result has no default,
 * so every caller must pass it.
 */
package kr.co.callalin.npaccount.games.result

import com.google.gson.annotations.SerializedName
import com.callalin.core.requestpostman.result.NXToyResult

class NPGetCloudSaveListResult(
    errorCode: Int = 0,
    errorText: String? = null,
    errorDetail: String? = null,
    val result: ResultSet
) : NXToyResult(errorCode, errorText, errorDetail) {
    data class ResultSet(
        @SerializedName(value = "metaList", alternate = ["meta_list"])
        val metaList:List<NPCloudSaveListInfo>
    )

    /**
     * Uses the same key aliases as the delete result's ResultSet. Only fileKey lacks a default
     * value.
     */
    data class NPCloudSaveListInfo(
        val guid: String? = null,
        @SerializedName(value = "fileKey", alternate = ["file_key"])
        val fileKey: String?,
        @SerializedName(value = "createdAt", alternate = ["created_at"])
        val createdAt: String? = null,
        @SerializedName(value = "modifiedAt", alternate = ["modified_at"])
        val modifiedAt: String? = null
    )
}
