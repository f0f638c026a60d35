package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The video API. The click URL is the creative's, built with the user's parameters; the postback
 * URL comes from the click's answer. Retrofit sends both as they are.
 */
interface VideoEventServiceApi {
    @GET
    suspend fun requestClick(@Url clickUrl: String): Response<VideoClickResponse>

    @FormUrlEncoded
    @POST
    suspend fun requestPostback(@Url postbackUrl: String, @Field("session_id") sessionId: String): Response<Void>
}

/** The click's answer: the reward's postback address and session, or an error code. */
data class VideoClickResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("postback_url")
    val postbackUrl: String? = null,
    @SerializedName("session_id")
    val sessionId: String? = null,
)
