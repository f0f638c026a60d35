package com.zenvitec.buzzbenefit.flexad.internal

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/** Calls an ad's impression URL in the background; the answer, or its failure, is not awaited. */
internal class FlexAdFireImpressionUseCase @Inject constructor(
    private val serviceApi: CampaignEventServiceApi,
) {
    fun execute(url: String) {
        serviceApi.requestImpression(url).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {}

            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }
}
