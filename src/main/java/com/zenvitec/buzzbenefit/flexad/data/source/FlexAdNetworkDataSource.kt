package com.zenvitec.buzzbenefit.flexad.data.source

import com.zenvitec.buzzbenefit.flexad.data.source.remote.FlexAdsResponse

/** Where the flex ads of a unit come from. */
interface FlexAdNetworkDataSource {
    suspend fun fetchFlexAds(unitId: String, appId: String?, label: String?): FlexAdsResponse
}
