package com.zenvitec.buzzbenefit.flexad.data.repository

import com.zenvitec.buzzbenefit.flexad.data.source.FlexAdNetworkDataSource
import com.zenvitec.buzzbenefit.flexad.data.source.remote.FlexAdsResponse
import com.zenvitec.buzzbenefit.flexad.domain.repository.FlexAdRepository
import javax.inject.Inject

class FlexAdRepositoryImpl @Inject constructor(
    private val flexAdNetworkDataSource: FlexAdNetworkDataSource,
) : FlexAdRepository {
    override suspend fun fetchFlexAds(unitId: String, appId: String?, label: String?): FlexAdsResponse =
        flexAdNetworkDataSource.fetchFlexAds(unitId, appId, label)
}
