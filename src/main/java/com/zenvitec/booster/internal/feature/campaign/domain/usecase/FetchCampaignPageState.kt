package com.zenvitec.booster.internal.feature.campaign.domain.usecase

import com.zenvitec.booster.internal.feature.campaign.domain.model.CampaignPageState
import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository
import io.reactivex.Single

internal class FetchCampaignPageState(private val repository: CampaignRepository) {
    operator fun invoke(campaignId: String): Single<CampaignPageState> = repository.fetchPageState(campaignId)
}
