package com.zenvitec.lib.apiclient.feature.session

import com.google.gson.annotations.SerializedName
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Makes the session of a publisher's user: the server answers its session key and the device id
 * it gave this device.
 */
interface SessionServiceApi {
    @FormUrlEncoded
    @POST("api/v3/sessions")
    suspend fun createSession(
        @Field("app_id") appId: String,
        @Field("publisher_user_id") userId: String,
    ): SessionResponse

    data class SessionResponse(
        @SerializedName("session_key")
        val sessionKey: String?,
        @SerializedName("device_id")
        val deviceId: Long = 0L,
    )
}
