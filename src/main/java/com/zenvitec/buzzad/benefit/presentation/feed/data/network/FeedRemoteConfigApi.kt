package com.zenvitec.buzzad.benefit.presentation.feed.data.network

import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The feed unit's remote config on the SDK's server. */
interface FeedRemoteConfigApi {
    @GET("api/v3/units/{unitId}/feed-config")
    fun requestConfig(
        @Path("unitId") unitId: String,
        @QueryMap params: Map<String, String>,
    ): Single<FeedRemoteConfigResponse>
}

/** The server's answer: the config and when it expires (epoch milliseconds). */
class FeedRemoteConfigResponse(
    @SerializedName("config") val config: FeedRemoteConfig?,
    @SerializedName("expires_at") val expiresAt: Long,
)
