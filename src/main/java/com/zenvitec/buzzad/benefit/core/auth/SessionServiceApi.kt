package com.zenvitec.buzzad.benefit.core.auth

import com.google.gson.annotations.SerializedName
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Makes the session of a user: the server answers with its session key and the device id it
 * gave this device.
 */
interface SessionServiceApi {
    @FormUrlEncoded
    @POST("api/v3/sessions")
    suspend fun createSession(
        @Field("app_id") appId: String,
        @Field("publisher_user_id") userId: String,
        @Field("gender") gender: String?,
        @Field("birth_year") birthYear: Int?,
    ): SessionResponse

    data class SessionResponse(
        @SerializedName("session_key")
        val sessionKey: String?,
        @SerializedName("device_id")
        val deviceId: Long = 0L,
    )
}
