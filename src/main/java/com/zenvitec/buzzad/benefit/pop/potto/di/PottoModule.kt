package com.zenvitec.buzzad.benefit.pop.potto.di

import android.content.Context
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object PottoModule {
    /** The lottery server's Retrofit, on the SDK's base address. */
    fun provideLotteryRetrofit(context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE).url + "/")
            .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

    fun providePottoAdLoader(config: PottoConfig): NativeAdLoader = NativeAdLoader(config.unitId)

    /** The pop's potto config, or one on the pop's own unit when the pop config has none. */
    fun providePottoConfig(unitId: String, baseConfig: BuzzAdBenefitBaseConfig): PottoConfig =
        baseConfig.getUnitConfig(PopConfig::class.java)?.pottoConfig ?: PottoConfig(unitId)
}
