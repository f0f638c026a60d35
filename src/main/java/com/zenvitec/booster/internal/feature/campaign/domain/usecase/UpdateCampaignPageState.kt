package com.zenvitec.booster.internal.feature.campaign.domain.usecase

import com.zenvitec.booster.internal.feature.campaign.domain.model.CampaignPageState
import com.zenvitec.booster.internal.feature.campaign.domain.repository.CampaignRepository
import io.reactivex.Completable

internal class UpdateCampaignPageState(private val repository: CampaignRepository) {
    operator fun invoke(state: CampaignPageState): Completable = repository.updatePageState(state)
}
