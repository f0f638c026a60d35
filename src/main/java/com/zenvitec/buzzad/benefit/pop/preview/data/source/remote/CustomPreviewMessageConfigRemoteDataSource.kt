package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import io.reactivex.Single

class CustomPreviewMessageConfigRemoteDataSource(
    private val httpClient: CustomPreviewMessageHttpClient,
) : CustomPreviewMessageConfigDataSource {
    override fun getConfig(unitId: String): Single<CustomPreviewMessageConfig> =
        httpClient.getCustomPreviewMessage(unitId).map { response ->
            CustomPreviewMessageConfig(
                message = response.message,
                landingUrl = response.landingUrl,
                iconUrl = response.iconUrl,
                dailyImpressionCap = response.dailyImpressionCap ?: 0,
                dailyClickCap = response.dailyClickCap ?: 0,
            )
        }
}
