package com.zenvitec.booster.internal.feature.campaign.infrastructure.service

import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.feature.campaign.domain.service.CampaignActionService
import com.zenvitec.booster.internal.feature.campaign.infrastructure.datasource.RemoteCampaignDataSource.Companion.toCampaign
import com.zenvitec.booster.internal.feature.campaign.infrastructure.dto.CampaignActionDto
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi
import io.reactivex.Single

internal class CampaignActionServiceImpl(
    private val api: BuzzBoosterApi,
) : CampaignActionService {
    override fun participate(userId: String, campaignId: String): Single<Campaign> =
        api.postCampaignAction(CampaignActionDto(ACTION_PARTICIPATE), userId, campaignId)
            .map { it.toCampaign() }

    companion object {
        const val ACTION_PARTICIPATE = "participate"
    }
}
