package com.zenvitec.buzzbenefit.flexad.domain.repository

import com.zenvitec.buzzbenefit.flexad.data.source.remote.FlexAdsResponse

interface FlexAdRepository {
    suspend fun fetchFlexAds(unitId: String, appId: String?, label: String?): FlexAdsResponse
}
