package com.zenvitec.lib.apiclient.feature.unit

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Reads a unit (an ad placement of the publisher) and its settings from the server.
 */
interface UnitServiceApi {
    @GET("units/{unitId}")
    suspend fun getUnit(@Path("unitId") unitId: String): UnitResponse

    /** The unit as the server sends it; settings hold the fields of the unit's type. */
    data class UnitResponse(
        @SerializedName("id")
        val id: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("settings")
        val settings: JsonObject?,
    )
}
