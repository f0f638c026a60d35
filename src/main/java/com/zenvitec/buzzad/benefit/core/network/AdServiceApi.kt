package com.zenvitec.buzzad.benefit.core.network

import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.Article
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Ads and articles of a unit. The ads' path is the request target's (api/v3/ads or
 * api/v3/contents), relative to the SDK's base address.
 */
interface AdServiceApi {
    @GET
    fun loadAds(
        @Url path: String,
        @Header("Authorization") authToken: String,
        @QueryMap params: Map<String, String>,
    ): Single<AdsResponse>

    @GET("api/v3/articles")
    fun loadArticles(
        @Header("Authorization") authToken: String,
        @Query("unit_id") unitId: String,
        @Query("count") count: Int,
        @Query("categories") categories: String?,
        @Query("refresh") refresh: Boolean,
    ): Single<ArticlesResponse>

    data class AdsResponse(
        @SerializedName("ads")
        val ads: List<Ad>?,
    )

    data class ArticlesResponse(
        @SerializedName("articles")
        val articles: List<Article>?,
    )
}
