package com.zenvitec.lib.apiclient

import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi

/**
 * Hands out the SDK's server interfaces, made by [ApiClientModule] over one Retrofit.
 */
interface ApiClientComponent {
    fun sessionServiceApi(): SessionServiceApi

    fun unitServiceApi(): UnitServiceApi
}
