package com.zenvitec

import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.header.HeaderBuilder
import com.zenvitec.server.ZenvitecStubServer
import org.robolectric.RuntimeEnvironment
import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Starts the stand-in server and points the SDK's base address at it. */
object RewardsBaseServer {
    fun start(): ZenvitecStubServer =
        ZenvitecStubServer().also { ServerUrlSettings.setBaseUrl(it.baseUrl()) }

    fun stop(server: ZenvitecStubServer) {
        server.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    /** The SDK's Retrofit as its modules build it: base address, SDK headers, Gson. */
    fun retrofit(appId: String): Retrofit {
        val context = RuntimeEnvironment.getApplication()
        val headers = HeaderBuilder(appId, "BuzzAdBenefit", "6.9.0", 60900).buildDefaultHeaders(context)
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            headers.forEach { (k, v) -> request.header(k, v) }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE).url + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
