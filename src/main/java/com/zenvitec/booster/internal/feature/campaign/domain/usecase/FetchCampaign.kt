package com.zenvitec.booster.internal.feature.campaign.domain.usecase

import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository
import io.reactivex.Single

internal class FetchCampaign(private val repository: CampaignRepository) {
    operator fun invoke(campaignId: String): Single<Campaign> =
        repository.fetchCampaign(campaignId)
}
