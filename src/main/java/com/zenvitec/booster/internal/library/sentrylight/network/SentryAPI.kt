package com.zenvitec.booster.internal.library.sentrylight.network

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/** Where the booster reports its own errors, under the booster server's address. */
internal interface SentryAPI {
    @POST("errors")
    fun sendError(@Body error: SentryErrorDto): Completable
}

internal data class SentryErrorDto(
    @SerializedName("type") val type: String,
    @SerializedName("message") val message: String?,
    @SerializedName("stack") val stack: List<String>,
)
