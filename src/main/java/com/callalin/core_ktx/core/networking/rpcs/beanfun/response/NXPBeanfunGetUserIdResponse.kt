/*
 * Holds the user-id lookup result as Gson maps it from JSON, accepting camelCase or snake_case
 * keys for every field except username.
 */
package com.callalin.core_ktx.core.networking.rpcs.beanfun.response

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

data class NXPBeanfunGetUserIdResponse(
    @SerializedName(value = "userId", alternate = ["user_id"])
    val userId: String,

    @SerializedName(value = "clientId", alternate = ["client_id"])
    val clientId: String,

    @SerializedName(value = "clientName", alternate = ["client_name"])
    val clientName: String,

    @SerializedName(value = "expiresAt", alternate = ["expires_at"])
    val expiresAt: String,

    @SerializedName(value = "isValid", alternate = ["is_valid"])
    val isValid: Boolean,

    val username: String,
) : NXPResponse
