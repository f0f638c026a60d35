package com.callalin.core_ktx.service.games

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/**
 * One save as the server answers it: its owner (guid), key, data (absent in lists and in the
 * answers of a write or delete) and times. Keys are read in camelCase or snake_case.
 */
data class NXPCloudSaveResponse(
    val guid: String? = null,
    @SerializedName(value = "fileKey", alternate = ["file_key"])
    val fileKey: String? = null,
    val data: String? = null,
    @SerializedName(value = "createdAt", alternate = ["created_at"])
    val createdAt: String? = null,
    @SerializedName(value = "modifiedAt", alternate = ["modified_at"])
    val modifiedAt: String? = null,
) : NXPResponse

/** The user's saves. */
data class NXPCloudSaveListResponse(
    @SerializedName(value = "metaList", alternate = ["meta_list"])
    val metaList: List<NXPCloudSaveResponse>? = null,
) : NXPResponse
