/*
 * Wraps a gateway error body, where Gson reads the JSON key "error" into a single NXPError.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.NXPError

data class NXPInfaceGatewayError(
    @SerializedName("error") val error: NXPError)
{
    companion object
    {
        private const val SDK_API : String = "sdk-api"
    }
}
