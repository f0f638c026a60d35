package com.zenvitec.lib.apiclient

import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi
import retrofit2.Retrofit

/**
 * Makes the server interfaces on the Retrofit of the SDK (its base address and headers).
 */
class ApiClientModule {
    fun provideSessionServiceApi(retrofit: Retrofit): SessionServiceApi =
        retrofit.create(SessionServiceApi::class.java)

    fun provideUnitServiceApi(retrofit: Retrofit): UnitServiceApi =
        retrofit.create(UnitServiceApi::class.java)
}
