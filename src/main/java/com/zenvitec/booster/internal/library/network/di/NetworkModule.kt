package com.zenvitec.booster.internal.library.network.di

import android.content.Context
import com.google.gson.Gson
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import com.zenvitec.booster.internal.library.network.HeaderBuilder
import com.zenvitec.booster.internal.library.network.authorization.AuthorizationTokenManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal class NetworkModule {
    companion object {
        fun provideHeaderBuilder(appId: String, authorizationTokenManager: AuthorizationTokenManager): HeaderBuilder =
            HeaderBuilder(appId, authorizationTokenManager)

        fun providesGson(): Gson = Gson()

        @Suppress("UNUSED_PARAMETER")
        fun providesHeaderInterceptor(context: Context, headerBuilder: HeaderBuilder): Interceptor =
            Interceptor { chain ->
                val request = chain.request().newBuilder()
                headerBuilder.build().forEach { (key, value) -> request.header(key, value) }
                chain.proceed(request.build())
            }

        fun providesOkHttpClient(interceptor: Interceptor): OkHttpClient =
            OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()

        fun providesRetrofit(gson: Gson, okHttpClient: OkHttpClient, baseUrl: String): Retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        @JvmName("providesBuzzBoosterApi\$buzz_booster_release")
        fun providesBuzzBoosterApi(retrofit: Retrofit): BuzzBoosterApi = retrofit.create(BuzzBoosterApi::class.java)
    }
}
