package com.zenvitec.buzzbenefit.flexad.data.source.remote

import com.zenvitec.buzzbenefit.flexad.data.source.FlexAdNetworkDataSource
import retrofit2.Retrofit
import javax.inject.Inject

/** Fetches the flex ads from the SDK's server; a non-2xx answer throws retrofit's HttpException. */
class FlexAdNetworkDataSourceRetrofit @Inject constructor(
    retrofit: Retrofit,
) : FlexAdNetworkDataSource {
    private val serviceApi: FlexAdServiceApi = retrofit.create(FlexAdServiceApi::class.java)

    override suspend fun fetchFlexAds(unitId: String, appId: String?, label: String?): FlexAdsResponse =
        serviceApi.fetchFlexAds(unitId, appId, label)
}
