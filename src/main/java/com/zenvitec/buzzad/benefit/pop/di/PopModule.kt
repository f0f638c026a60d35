package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.header.HeaderBuilder
import retrofit2.Retrofit

/** What the pop component takes from outside: its store, server, headers and remote config. */
class PopModule {
    /** The SDK's base address (read at each call), with a trailing slash. */
    fun provideBaseUrl(): String = ServerUrlSettings.get(ServerDomain.BASE).url + "/"

    /** The pop's preferences under the given key (the app id). */
    fun provideDataStore(context: Context, dataStoreKey: String): DataStore = PreferenceStore(context, dataStoreKey)

    fun provideCustomPreviewMessageHttpClient(retrofit: Retrofit): CustomPreviewMessageHttpClient =
        retrofit.create(CustomPreviewMessageHttpClient::class.java)

    fun providePopRemoteConfig(): PopRemoteConfig = PopRemoteConfig.getInstance()

    /** The SDK's request headers, with the user's session key once there is one. */
    fun provideHeader(baseCore: BuzzAdBenefitCore): Map<String, String> {
        val headerBuilder = HeaderBuilder(baseCore.appId, SDK_NAME, SDK_VERSION, SDK_VERSION_CODE)
        val sessionKey = baseCore.userProfile?.sessionKey
        return if (sessionKey.isNullOrEmpty()) {
            headerBuilder.buildDefaultHeaders(baseCore.applicationContext)
        } else {
            headerBuilder.buildHeadersWithAuthToken(baseCore.applicationContext, sessionKey)
        }
    }

    private companion object {
        const val SDK_NAME = "buzzad-benefit-pop"
        const val SDK_VERSION = "5.13.0"
        const val SDK_VERSION_CODE = 51300
    }
}
