package com.callalin.core_ktx.core.networking.rpcs.obd.response

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/**
 * The game setup server's answer for one game and market: where its resources are (the manifest's
 * base URL and name), the build versions that need or offer an update, the store page to update
 * from, and the share of free space a download must leave. Each field also accepts its snake_case
 * name; Gson ignores Kotlin nullability, so a missing key arrives as null.
 */
data class NXPGetGameInformationResponse(
    @SerializedName(value = "setupFileUrl", alternate = ["setup_file_url"])
    val setupFileUrl: String,

    @SerializedName(value = "manifestName", alternate = ["manifest_name"])
    val manifestName: String,

    @SerializedName(value = "mandatoryBuildVersion", alternate = ["mandatory_build_version"])
    val mandatoryBuildVersion: String,

    @SerializedName(value = "optionalBuildVersion", alternate = ["optional_build_version"])
    val optionalBuildVersion: String,

    @SerializedName(value = "buildUpdateUrl", alternate = ["build_update_url", "market_url"])
    val buildUpdateUrl: String? = null,

    @SerializedName(value = "freeSpaceRatio", alternate = ["free_space_ratio"])
    val freeSpaceRatio: Float? = null,
) : NXPResponse
