package com.zenvitec.booster.internal.feature.campaign.domain.repository

import com.zenvitec.booster.internal.feature.campaign.domain.model.Campaign
import com.zenvitec.booster.internal.feature.campaign.domain.model.CampaignPageState
import io.reactivex.Completable
import io.reactivex.Single

internal interface CampaignRepository {
    fun fetchCampaign(campaignId: String): Single<Campaign>

    fun fetchPageState(campaignId: String): Single<CampaignPageState>

    fun updatePageState(state: CampaignPageState): Completable
}
