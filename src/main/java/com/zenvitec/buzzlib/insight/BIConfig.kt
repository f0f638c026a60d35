package com.zenvitec.buzzlib.insight

import retrofit2.Retrofit

/**
 * What a BI event tracker needs: the app it reports for, the client of the BI server, the
 * common params and the switch that holds the sending back.
 */
class BIConfig(
    val appId: String,
    val retrofit: Retrofit,
    val paramsBuilder: ParamsBuilder = DefaultParamsBuilder(),
    val networkBlocker: NetworkBlocker = NetworkBlocker { false },
)
